package me.DraveVex.versions;

// The Bukkit and Citizens API used here is the same on these servers as on 1.16.
public class NpcUtilitiesR_1_14 extends NpcUtilitiesR_1_16 {
}
