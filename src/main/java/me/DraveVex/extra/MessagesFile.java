/*
 * Sets up four YAML files in a "language" folder under the plugin's data folder: English and
 * Spanish message texts, and English and Spanish lists of interaction replies. Each setup method
 * makes the folder if it is absent. It then creates the file empty and saves it, or loads the
 * existing file into the matching FileConfiguration field. Each patch method builds a map of
 * defaults and adds only the keys the loaded configuration lacks, then saves. A setup call must
 * therefore come before its patch and save calls, since those read the fields it sets.
 * reloadConfig rereads all four files through the File fields that only the setup methods assign.
 * Failures are reported in red on the server console instead of being thrown.
 */
package me.DraveVex.extra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.DraveVex.avc.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps one FileConfiguration per language file, next to the File it was read from. Other code
 * reads the public fields directly, so each pair is only meaningful after its setup method has
 * run.
 */
public class MessagesFile {
	/**
	 * Looked up once when this object is built. Its data folder is the root of every path used
	 * below.
	 */
	private Main plugin = Main.getPlugin(Main.class);
	/**
	 * Assigned only by setupEN/setupES and reloadConfig, and null before then. patchMessagesEN/ES
	 * and saveMessagesEN/ES dereference them without a check.
	 */
	public FileConfiguration messages_es, messages_en;
	/**
	 * Assigned by the four setup methods. After setupEN/setupES run, the messages File fields
	 * point at the messagescfg_* names, not at the older messages_* names those methods move
	 * aside.
	 */
	public File messagesFileES, messagesFileEN, interactionsFileES, interactionsFileEN;
	/**
	 * Same lifecycle as the messages fields, but filled by setupInteractionsEN/ES. Their patch and
	 * save methods read them unchecked.
	 */
	public FileConfiguration interactions_es, interactions_en;

	// interactions_en.yml
	public void setupInteractionsEN() {

		// mkdir makes only this last folder level, so the plugin's data folder itself must already
		// exist. If the folder cannot be made, the IOException from createNewFile below is what
		// reaches the console.
		File languageFolder = new File(plugin.getDataFolder() + File.separator + "language");
		if (!languageFolder.exists()) {
			languageFolder.mkdir();
		}

		// The child path with a forward slash resolves into the folder made just above. Java's
		// File accepts '/' as a separator on every platform.
		interactionsFileEN = new File(plugin.getDataFolder(), "language/interactions_en.yml");
		if (!interactionsFileEN.exists()) {
			try {
				// createNewFile leaves a zero-byte file. Loading it gives an empty configuration,
				// so the field is non-null even on a first start. The defaults arrive only when
				// patchInteractionsEN runs.
				interactionsFileEN.createNewFile();
				interactions_en = YamlConfiguration.loadConfiguration(interactionsFileEN);

				// Writes the empty configuration back. A later save or reload then works on a real
				// file even if the patch step is never called.
				saveInteractionsEN();
			} catch (IOException e) {
				// Only a console line is produced. interactions_en keeps its earlier value, which
				// is null on a first call, and the method returns normally.
				Bukkit.getServer().getConsoleSender()
						.sendMessage(ChatColor.RED + "Could not create the interactions_en.yml file"
								+ e.getMessage());
			}
		} else {
			// An existing file is loaded as it is, so any edits made on the server are kept.
			// Missing keys are added later by the patch method, not here.
			interactions_en = YamlConfiguration.loadConfiguration(interactionsFileEN);

		}
	}

	// interactions_es.yml
	public void setupInteractionsES() {

		// Same folder check as the English variant. Running both is harmless, because exists()
		// skips the second mkdir.
		File languageFolder = new File(plugin.getDataFolder() + File.separator + "language");
		if (!languageFolder.exists()) {
			languageFolder.mkdir();
		}

		// The Spanish interactions file sits beside the English one in the same language folder.
		interactionsFileES = new File(plugin.getDataFolder(), "language/interactions_es.yml");
		if (!interactionsFileES.exists()) {
			try {
				// As in the English variant, this gives an empty file, and the defaults come later
				// from patchInteractionsES.
				interactionsFileES.createNewFile();
				interactions_es = YamlConfiguration.loadConfiguration(interactionsFileES);

				saveInteractionsES();
			} catch (IOException e) {
				// On failure interactions_es is left unset, and only the console is told.
				Bukkit.getServer().getConsoleSender()
						.sendMessage(ChatColor.RED + "Could not create the interactions_es.yml file"
								+ e.getMessage());
			}
		} else {
			// Keeps whatever replies are already in the file, including edited or shortened lists.
			interactions_es = YamlConfiguration.loadConfiguration(interactionsFileES);

		}
	}

	// ENGLISH MESSAGES
	public void setupEN() {
		// Same folder creation as the interaction setups. Every setup method repeats it, so any
		// one of them can be called first.
		File languageFolder = new File(plugin.getDataFolder() + File.separator + "language");
		if (!languageFolder.exists()) {
			languageFolder.mkdir();
		}
		// move an existing old-format messages file aside
		messagesFileEN = new File(plugin.getDataFolder(), "language/messages_en.yml");
		// On a start where messages_en.yml still exists, it is renamed to messages_en(delete
		// me).yml and never read again. Its texts are not copied into messagescfg_en.yml, which is
		// then filled only from the defaults in patchMessagesEN.
		if (messagesFileEN.exists()) {
			File old = new File(plugin.getDataFolder(), "language/messages_en(delete me).yml");
			messagesFileEN.renameTo(old);
		}

		// Reassigning the field matters: the save, patch and reload calls all use this
		// messagescfg_en.yml path, not the name checked above.
		messagesFileEN = new File(plugin.getDataFolder(), "language/messagescfg_en.yml");
		if (!messagesFileEN.exists()) {
			try {
				// Creates messagescfg_en.yml empty. It gets its contents from patchMessagesEN.
				messagesFileEN.createNewFile();
				messages_en = YamlConfiguration.loadConfiguration(messagesFileEN);

				// Persists the empty configuration straight away, so reloadConfig finds an
				// existing file.
				saveMessagesEN();
			} catch (IOException e) {
				// messages_en stays as it was, null on a first call, when the file cannot be
				// created.
				Bukkit.getServer().getConsoleSender()
						.sendMessage(ChatColor.RED + "Could not create the messagescfg_en.yml file"
								+ e.getMessage());
			}
		} else {
			// An existing messagescfg_en.yml is read unchanged. Keys missing from it are filled by
			// patchMessagesEN.
			messages_en = YamlConfiguration.loadConfiguration(messagesFileEN);

		}
	}

	// SPANISH MESSAGES
	public void setupES() {
		// Same folder creation as the other setup methods.
		File languageFolder = new File(plugin.getDataFolder() + File.separator + "language");
		if (!languageFolder.exists()) {
			languageFolder.mkdir();
		}

		// move an existing old-format messages file aside
		messagesFileES = new File(plugin.getDataFolder(), "language/messages_es.yml");
		// Moves an existing messages_es.yml to messages_es(borrame).yml. As in the English path,
		// nothing from it is carried into the new file.
		if (messagesFileES.exists()) {
			File old = new File(plugin.getDataFolder(), "language/messages_es(borrame).yml");
			messagesFileES.renameTo(old);
		}

		// From here on the field refers to messagescfg_es.yml, the file every other Spanish
		// messages method uses.
		messagesFileES = new File(plugin.getDataFolder(), "language/messagescfg_es.yml");
		if (!messagesFileES.exists()) {
			try {
				// New, empty Spanish messages file. Its contents come from patchMessagesES.
				messagesFileES.createNewFile();
				messages_es = YamlConfiguration.loadConfiguration(messagesFileES);

				// Saves the empty configuration so the file exists for later reloads.
				saveMessagesES();
			} catch (IOException e) {
				Bukkit.getServer().getConsoleSender()
						.sendMessage(ChatColor.RED + "Could not create the messages_es.yml file" + e.getMessage());
			}
		} else {
			// Loads an existing messagescfg_es.yml without changing it.
			messages_es = YamlConfiguration.loadConfiguration(messagesFileES);

		}
	}

	// PATCH INTERACTIONS EN.YML
	public void patchInteractionsEN() {
		// Keys are dotted paths. Setting "tell-a-story.good-answers" on a Bukkit configuration
		// writes a nested section, for example tell-a-story: good-answers: [...], because '.' is
		// the default path separator.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// TELL-A-STORY =====================
		// good-answers
		ArrayList<String> tellastorygood = new ArrayList<String>();
		// Each reply is kept verbatim, & colour codes included. This class never turns them into
		// chat colours.
		tellastorygood.add("&bWhat a great story !, I like it");
		tellastorygood.add("&bNever heard that");
		tellastorygood.add("&bApparently you are a good student");
		tellastorygood.add("&bI like your stories, tell me more!");
		tellastorygood.add("&bSo the sheep were left alone");
		tellastorygood.add("&bDid you really do that? You are a hero without a cape");
		tellastorygood.add("&bI would have stayed in that cave");
		tellastorygood.add("&bThey always liked climbing the mountains");
		// The whole list is the value. YAML stores it as a sequence under good-answers, and the
		// loop below copies the list into the configuration as one entry.
		hashMap.put("tell-a-story.good-answers", tellastorygood);
		// bad-answers
		ArrayList<String> tellastorybad = new ArrayList<String>();
		tellastorybad.add("&bSorry story, I did not like");
		tellastorybad.add("&bWhat, do you call telling stories?");
		tellastorybad.add("&bI better read a book");
		tellastorybad.add("&bYeah i dont think that happened");
		tellastorybad.add("&bBetter tell those stories to your grandma");
		tellastorybad.add("&bYou dont fool me, that didnt happen");
		tellastorybad.add("&bLess bad i didnt hear you");
		tellastorybad.add("&bDont talk to me anymore, Im tired of your stories");

		// Good and bad replies live under separate keys of the same section. A hand-edited file
		// can therefore be missing just one of them and have only that one restored.
		hashMap.put("tell-a-story.bad-answers", tellastorybad);
		// TELL-A-JOKE ====================
		// good-answers
		ArrayList<String> tellajokegood = new ArrayList<String>();
		tellajokegood.add("&bYou are a great joker");
		tellajokegood.add("&bWhat fun was that, tell me more");
		tellajokegood.add("&bSo the fox ate the sheep hahaha");
		tellajokegood.add("&bJajajaja. how did you fall .. how funny!");
		tellajokegood.add("&bSo the wolf stayed with the sheep");
		tellajokegood.add("&bJajajaja, Youre such an idiot");
		tellajokegood.add("&bJajaja, I think you should dedicate yourself to comedy");

		// Each interaction repeats the same good-answers/bad-answers pair of keys used for
		// tell-a-story.
		hashMap.put("tell-a-joke.good-answers", tellajokegood);
		// bad-answers
		ArrayList<String> tellajokebad = new ArrayList<String>();
		tellajokebad.add("&bIve heard that before ..");
		tellajokebad.add("&bI better read a joke book");
		tellajokebad.add("&bThat was not funny, how cruel you are :(");
		tellajokebad.add("&bNow silence, I got tired of hearing the same joke over and over again...");

		hashMap.put("tell-a-joke.bad-answers", tellajokebad);
		// GIVE HUG =======================
		// good-answers
		ArrayList<String> givehuggood = new ArrayList<String>();
		givehuggood.add("&bI like hugs");
		givehuggood.add("&bYou are very warm");
		givehuggood.add("&bYou should hug me more often");
		givehuggood.add("&bHugs unite hearts");
		givehuggood.add("&bYou have a good grip");

		hashMap.put("give-hug.good-answers", givehuggood);
		// bad-answers
		ArrayList<String> givehugbad = new ArrayList<String>();
		givehugbad.add("&bYou smell bad, go take a shower");
		givehugbad.add("&bIs that what you call giving hugs?");
		givehugbad.add("&bBetter a zombie hug me");

		// give-hug is stored as its own top-level section, next to tell-a-story and tell-a-joke.
		hashMap.put("give-hug.bad-answers", givehugbad);
		// FLIRT ====================
		// good-answers
		ArrayList<String> flirtgood = new ArrayList<String>();
		flirtgood.add("&bYou make me blush");
		flirtgood.add("&bYes, you are also very beautiful");
		flirtgood.add("&bEver since I saw your eyes, I knew we had something special..");
		flirtgood.add("&bYou are beautiful");

		hashMap.put("flirt.good-answers", flirtgood);
		// bad-answers
		ArrayList<String> flirtbad = new ArrayList<String>();
		flirtbad.add("&bId better be flirted by a zombie");
		flirtbad.add("&bYou are terrible flirting");
		flirtbad.add("&b...");
		flirtbad.add("&bOk");
		flirtbad.add("&bYoure done?");
		flirtbad.add("&bJaja..");
		flirtbad.add("&bWe better be friends?");
		flirtbad.add("&bI like you but I love you as a friend sorry :(");

		hashMap.put("flirt.bad-answers", flirtbad);
		// KISS ===========================
		// good-answers
		ArrayList<String> kissgood = new ArrayList<String>();
		kissgood.add("&bTime stands still when I kiss your lips");
		kissgood.add("&bTo love you I would steal a star, I would give it to you");
		kissgood.add("&bTo love you I would cross the seas just to kiss you");
		kissgood.add("&bI love you");

		hashMap.put("kiss.good-answers", kissgood);
		// bad-answers
		ArrayList<String> kissbad = new ArrayList<String>();
		kissbad.add("&bUff no, what a bad kiss");
		kissbad.add("&bTake off, dont kiss me! Bug!");
		kissbad.add("&bGet away!");
		kissbad.add("&bYou should take some mint pills");

		hashMap.put("kiss.bad-answers", kissbad);
		// CHAT ===========================
		// good-answers
		ArrayList<String> chatgood = new ArrayList<String>();
		chatgood.add("&bWe should build a new house together");
		chatgood.add("&bAn apple a day keeps zombies away");
		chatgood.add("&bDid you know that the Chinese wall measures 21 million meters?");

		hashMap.put("chat.good-answers", chatgood);
		// bad-answers
		ArrayList<String> chatbad = new ArrayList<String>();
		chatbad.add("&bHow rude you are!");
		chatbad.add("&bThis is not treating someone you just met");
		chatbad.add("&bIf thats the way you talk to everyone? Better not talk");

		// chat has three default replies of each kind. A file that already has chat.bad-answers
		// keeps its own list, whatever its length.
		hashMap.put("chat.bad-answers", chatbad);
		// GIFT ===========================
		// good-answers
		ArrayList<String> giftgood = new ArrayList<String>();
		giftgood.add("&bI like diamonds!");
		giftgood.add("&bYou are a very special person to me, I love you");
		giftgood.add("&bI will love you, I will love you, as it is not allowed");
		giftgood.add("&bNo one has ever given me this before.");
		giftgood.add("&bThis is the best I have received in a long time");

		hashMap.put("gift.good-answers", giftgood);
		// bad-answers
		ArrayList<String> giftbad = new ArrayList<String>();
		giftbad.add("&bIs that what you call a gift?");
		giftbad.add("&bBetter give it to someone poor");
		giftbad.add("&bDo you think you conquer with that?");
		giftbad.add("&bWhat a bad gift, the truth");
		giftbad.add(
				"&bI have always hated these gifts, it is as if at Christmas they gave me clothes :(");
		giftbad.add(
				"&bI think you should ask yourself better than giving away, before doing it");

		// gift is the last section. After it, the map holds sixteen keys: a good and a bad list
		// for each of eight interactions.
		hashMap.put("gift.bad-answers", giftbad);

		// contains is true for any existing path, even one set to an empty list or a different
		// type, so user values are never overwritten. Example: a file with only
		// tell-a-story.good-answers gets the other fifteen keys added. Because keys come out in
		// HashMap order, a fresh file may list sections in a different order from the code.
		for (String key : hashMap.keySet()) {
			if (!interactions_en.contains(key)) {
				interactions_en.set(key, hashMap.get(key));
			}
		}
		// Saves even when every key was already present. The file is rewritten each time the patch
		// runs, so its formatting follows how Bukkit writes YAML.
		saveInteractionsEN();
	}

	// PATCH EN MESSAGES.YML
	public void patchMessagesEN() {
		// Flat and dotted keys share one map. Dotted ones such as relationship.friends become
		// nested sections when set, and flat ones stay at the top level.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Messages
		hashMap.put("SuccessPrefix", "&2&lDraveVex &8");
		hashMap.put("MessagePrefix", "&7[&eNPCAlive&7]");
		hashMap.put("ErrorMessagePrefix", "&7[&cDraveVex&7] ");
		// Texts holding %...% tokens, such as %hearts% or %namenpc%, are saved with the tokens
		// intact. This class does not replace them.
		hashMap.put("hearts", "&c%hearts%");
		hashMap.put("clickonnpc", "&cError, click on an NPC");
		hashMap.put("namenpc", "&6%namenpc%&7:");

		// npc work
		hashMap.put("npc-onWork", "&cYou have a npc currently working, wait for me to come back to access another job");
		hashMap.put("toWork", "&cI come soon!");
		hashMap.put("onWork", "&cI'm still at work :(");
		hashMap.put("setHome-npc", "&cNPC home successfully established ");
		hashMap.put("work-level-up-npcjob", "&cYou raised the level of work successfully");
		hashMap.put("work-level-up-npcjob-nomoney", "&cYou don't have enough money to improve this skill");
		hashMap.put("work-npcjob-nomoney", "&cYou don't have enough money to send the npc to work");
		hashMap.put("work-level-down-npc", "&cYou lowered the level of work successfully");
		hashMap.put("work-level-max", "&cYou have reached the maximum work level");
		hashMap.put("work-level-min", "&cYou can no longer lower the level of work");

		hashMap.put("completed-work", "&cClever! I'm done for today and I've brought you some things...");

		// Other
		hashMap.put("worldNotAllowed", "&cInteraction with npc is not allowed in this world!");
		hashMap.put("world-not-allowed", "&cInteraction with npc is not allowed in this world!");
		hashMap.put("noPermission", "&cYou do not have permission to perform this action!");
		hashMap.put("action-canceled", "&6Action canceled");
		hashMap.put("particle-toggle", "&6Particles disabled!");

		// Commands
		hashMap.put("remove-notnullhearts",
				"&cError, you have not entered the number of hearts to delete! &buse: /dravevex remove (playername) (idnpc) &c(hearts)");
		hashMap.put("remove-notnullidnpc",
				"&cError, you have not entered the id of the npc! &buse: /dravevex remove (playername) &c(idnpc) &b(hearts)");
		hashMap.put("success-remove-hearts", "&6Hearts removed successfully!");

		// Skin
		hashMap.put("set-npc-skin", "Npc skin successfully changed!");
		hashMap.put("set-npc-skin-message", "Use the command: /dravevex setskin (name) to set a skin to npc, for example: /dravevex setskin SkinTester01. To cancel use /dravevex cancel");
		
		//Add
		hashMap.put("add-notnullhearts",
				"&cError, you have not entered the number of hearts to set! &buse: /dravevex add (playername) (idnpc) &c(hearts)");
		hashMap.put("add-notnullidnpc",
				"&cError, you have not entered the id of the npc! &buse: /dravevex add (playername) &c(idnpc) &b(hearts)");
		hashMap.put("set-notnullnick",
				"&cError, you have not entered the name of player! &buse: /dravevex set &c(playername) &b(idnpc) (hearts)");
		hashMap.put("sethome-notnullnpcname",
				"&cError, you have not entered the name of npc! &buse: /dravevex sethome &c(npcname)");

		hashMap.put("add-notnullnick",
				"&cError, you have not entered the name of player! &buse: /dravevex add &c(playername) &b(idnpc) (hearts)");
		hashMap.put("remove-notnullnick",
				"&cError, you have not entered the name of player! &buse: /dravevex remove &c(playername) &b(idnpc) (hearts)");
		hashMap.put("success-add-hearts", "&6Hearts added successfully!");
		hashMap.put("set-notnullhearts",
				"&cError, you have not entered the number of hearts to set! &buse: /dravevex set (playername) (idnpc) &c(hearts)");
		hashMap.put("set-notnullidnpc",
				"&cError, you have not entered the id of the npc! &buse: /dravevex set (playername) &c(idnpc) &b(hearts)");
		hashMap.put("success-set-hearts", "&6Hearts set successfully!");
		hashMap.put("notonlineplayer", "&cThe player is not online!");
		hashMap.put("notnumericid", "&cError, the id of the npc entered must be a numeric value!");
		hashMap.put("notnumerichearts", "&cError, the number of hearts to set must be a numeric value!");
		hashMap.put("resetDB", "&6You have successfully removed all data from the database!");
		hashMap.put("reload", "&cReloaded configuration");
		// gift
		hashMap.put("gift-activated", "&cClick the item in hand to npc, or use /dravevex cancel to cancel the gift");
		hashMap.put("action-cancele", "&cAction canceled");
		hashMap.put("not-ready-to-get-married",
				"&cExcuse me ?, Im not ready yet to get married, first we must know each other better");
		hashMap.put("invalid-gift", "&cI dont recognize this gift");
		hashMap.put("successfully-married-npc", "&cThis is the best day of my life");
		hashMap.put("already-married", "&cFool, whats wrong with you ?, were already married");
		// follow
		hashMap.put("follow-npc", "&cI follow you wherever you want");
		hashMap.put("unfollow-npc", " &cOk i will stay here");
		hashMap.put("already-follow-npc", "&cIm already following you");
		hashMap.put("already-unfollow-npc", "&cIm not following you anymore");
		// procreate
		hashMap.put("notnull-npcson-name",
				"&cYou must assign a name to your son or daughter, use: /dravevex setname (name)");
		hashMap.put("notnull-npc-skin",
				"You must assign the name of the skin to set it in the npc, use: /dravevex setskin (name)");
		hashMap.put("npc-procreate",
				"&cSet a name for your child using: /dravevex setname (name), if you want to cancel this action use /dravevex cancel");
		// son-info-head uses %name-father% and %name-mother%, while info.son further down uses
		// %namefather% and %namemother%. Both spellings are stored exactly as written.
		hashMap.put("son-info-head", "&cChild of %name-father% and %name-mother%");
		hashMap.put("you-cant-have-children", "&cYou still cant have children");
		hashMap.put("cant-marry-your-son", "&cYou cannot marry your child");
		// wedding
		hashMap.put("wedding-message", "&cCongratulations to %nameplayer% for marrying with %namenpc%");
		hashMap.put("wedding-broadcast-message",
				"&cCongratulations to %nameplayer% for marrying with %namenpc%");
		hashMap.put("maximum-number-of-children",
				"&cYou cannot have more children, you have exceeded the maximum amount established by the administration");
		hashMap.put("have-a-child", "&cCongratulations to %nameplayer% for being the father of %namenpc%");
		hashMap.put("procreate-not-ready", "&cYou have not yet activated the procreate function");
		hashMap.put("have-a-child-broadcast",
				"&cCongratulations to %nameplayer% for being the father of %namenpc%");
		hashMap.put("inventory-full",
				"&cYou have the complete inventory, free up a space and try again");
		hashMap.put("have-a-child-inventory",
				"&cCongratulations to %nameplayer% you have received your child in the inventory, when you are ready just put him on the floor");
		hashMap.put("notfoundnpc", "&cThe NPC ID entered is not correct");

		// RELATIONSHIP
		hashMap.put("relationship.unknown", "Unknown");
		hashMap.put("relationship.acquaintances", "Acquaintances");
		hashMap.put("relationship.friends", "Friends");
		hashMap.put("relationship.partner", "Partner");
		hashMap.put("relationship.committed", "Committed");
		hashMap.put("relationship.married", "Married");
		hashMap.put("relationship.son", "Son");
		hashMap.put("relationship.daughter", "Daughter");
		// Interactions
		hashMap.put("interactions.chat", "Chat");
		hashMap.put("interactions.tell-a-joke", "Tell a joke");
		hashMap.put("interactions.give-hug", "Hug");
		hashMap.put("interactions.tell-a-story", "Tell a story");
		hashMap.put("interactions.flirt", "Flirt");
		hashMap.put("interactions.kiss", "Kiss");
		hashMap.put("interactions.procreate", "Procreate");
		// Personality
		hashMap.put("info.default", "Citizen");
		hashMap.put("info.son", "Son of: %namefather% and %namemother%");
		hashMap.put("info.daughter", "Daughter of: %namefather% and %namemother%");

		// page 1 main commands Main command =====================
		ArrayList<String> npcalivemain = new ArrayList<String>();
		npcalivemain.add("");
		npcalivemain.add("&7&m-----------&r &7[&eDraveVex&7] &m-----------&r&7");
		npcalivemain.add("");
		npcalivemain.add("&b/dravevex &7: Shows this command list.");
		npcalivemain.add("&b/dravevex reload &7: Reloads the plugin.");
		npcalivemain.add("&b/dravevex reset &7: Delete all saved data from the plugin.");
		npcalivemain
				.add("&b/dravevex setname <name> &7: Set the name to your child when they have procreated with your npc.");
		npcalivemain.add(
				"&b/dravevex cancel &7: Cancel any pending action to interact with the npc.");
		npcalivemain.add("&b/dravevex add (nick) (id) (hearts) &7: Add hearts to a player with a specific npc.");
		npcalivemain
				.add("&b/dravevex remove (nick) (id) (hearts) &7: Remove hearts to a player with a specific npc.");
		npcalivemain
				.add("&b/dravevex set (nick) (id) (hearts) &7: Set hearts to a player with a specific npc.");
		npcalivemain.add("&b/dravevex toggle &7: Enabled or disabled particles.");
		npcalivemain.add("&b/dravevex sethome (npcname)&7: Establish a home to an npc");
		npcalivemain.add("&b/dravevex jobs &7: Access the jobs of the npc that are part of your family.");
		npcalivemain.add("");
		// The footer hard-codes page 1 of 1. This list is the only help page defined here.
		npcalivemain.add("&7&m-----------&r&7[ &ePage &f(&a1&7/&a1&f) &r&7]&m------------&r&8");
		npcalivemain.add("");

		// Stored under one flat key. A user who edits any line keeps the whole edited list,
		// because merging works per key, not per element.
		hashMap.put("CommandList", npcalivemain);

		// Save new Messages ==============
		for (String key : hashMap.keySet()) {
			if (!messages_en.contains(key)) {
				messages_en.set(key, hashMap.get(key));
			}
		}
		// Writes the merged configuration to messagescfg_en.yml through saveMessagesEN.
		saveMessagesEN();

	}

	// PATCH ES MESSAGES.YML
	public void patchMessagesES() {
		// The Spanish defaults are a separate map. A key added to the English map is not added
		// here unless it is also put in this one.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Messages
		hashMap.put("SuccessPrefix", "&2&lDraveVex &8");
		// Unlike the English defaults, MessagePrefix here ends with a space. Each locale keeps its
		// own version.
		hashMap.put("MessagePrefix", "&7[&eDraveVex&7] ");
		hashMap.put("ErrorMessagePrefix", "&7[&cDraveVex&7] ");
		hashMap.put("clickonnpc", "&cError, haz click en un NPC");
		hashMap.put("hearts", "&c%hearts%");
		hashMap.put("namenpc", "&6%namenpc%&7:");

		// npc work
		hashMap.put("toWork", "&cVengo enseguida!");
		hashMap.put("setHome-npc", "&cHogar del npc establecido correctamente");
		hashMap.put("npc-onWork", "&cTienes a un npc actualmente trabajando, espera a que vuelva para acceder a otro trabajo");
		hashMap.put("work-level-up-npcjob", "&cSubiste el nivel de trabajo con éxito");
		hashMap.put("work-level-up-npcjob-nomoney", "&cNo tienes suficiente dinero para mejorar esta habilidad");
		hashMap.put("work-npcjob-nomoney", "&cNo tienes suficiente dinero para enviar al npc a trabajar");
		hashMap.put("work-level-down-npc", "&cBajaste el nivel de trabajo con éxito");
		hashMap.put("work-level-max", "&cHaz alcanzado el nivel de trabajo máximo");
		hashMap.put("work-level-min", "&cYa no puedes bajar más el nivel de trabajo");
		hashMap.put("onWork", "&cAun sigo en el trabajo :(");
		
		hashMap.put("completed-work", "&cListo! ya he terminado por hoy y te he traido algunas cosas...");
		// Other
		hashMap.put("noPermission", "&cNo tienes permiso para ejecutar este comando!");
		hashMap.put("action-canceled", "&6Acción cancelada");
		hashMap.put("worldNotAllowed", "&cEn este mundo no se permite interactuar con npc!");
		hashMap.put("world-not-allowed", "&cEn este mundo no se permite interactuar con npc!");
		
		// The skin texts carry no colour code, so they show in the default chat colour wherever
		// they are sent.
		hashMap.put("set-npc-skin", "Skin del npc cambiado con exito!");
		hashMap.put("notnull-npc-skin", "Debes asignar el nombre del skin para establecerlo en el npc, usa: /dravevex setskin (name)");
		//remove-add
		hashMap.put("remove-notnullhearts",
				"&cError, no has ingresado el numero de corazones a quitar! &busa: /dravevex add (nombrejugador) (idnpc) &c(corazones)");
		// The texts under the remove-* keys show the add command as their usage hint. They are
		// merged like any other default.
		hashMap.put("remove-notnullidnpc",
				"&cError, no has ingresado el id del npc! &busa: /dravevex add (nombrejugador) &c(idnpc) &b(corazones)");
		hashMap.put("success-remove-hearts", "&6Corazones removidos exitosamente!");
		
		hashMap.put("set-npc-skin-message", "Usa el comando: /dravevex setskin (name) para establecer una skin al npc, por ejemplo: /dravevex setskin SkinTester01. Para cancelar usa /dravevex cancel");
		
		//add
		
		hashMap.put("sethome-notnullnpcname",
				"&cError, no has ingresado el nombre del npc! &busa: /dravevex sethome &c(nombrenpc)");
		hashMap.put("add-notnullhearts",
				"&cError, no has ingresado el numero de corazones a establecer! &busa: /dravevex add (nombrejugador) (idnpc) &c(corazones)");
		hashMap.put("set-notnullnick",
				"&cError, no has ingresado el nombre del jugador! &busa: /dravevex set &c(nombrejugador) &b(idnpc) (corazones)");
		hashMap.put("add-notnullnick",
				"&cError, no has ingresado el nombre del jugador! &busa: /dravevex add &c(nombrejugador) &b(idnpc) (corazones)");
		hashMap.put("remove-notnullnick",
				"&cError, no has ingresado el nombre del jugador! &busa: /dravevex remove &c(nombrejugador) &b(idnpc) (corazones)");
		hashMap.put("particle-toggle", "&6Particulas desactivadas");
		hashMap.put("add-notnullidnpc",
				"&cError, no has ingresado el id del npc! &busa: /dravevex add (nombrejugador) &c(idnpc) &b(corazones)");
		hashMap.put("success-add-hearts", "&6Corazones agregados exitosamente!");
		hashMap.put("set-notnullhearts",
				"&cError, no has ingresado el numero de corazones a establecer! &busa: /dravevex set (nombrejugador) (idnpc) &c(corazones)");
		hashMap.put("set-notnullidnpc",
				"&cError, no has ingresado el id del npc! &busa: /dravevex set (nombrejugador) &c(idnpc) &b(corazones)");
		hashMap.put("success-set-hearts", "&6Corazones establecidos exitosamente!");
		hashMap.put("notonlineplayer", "&cEl jugador no está conectado al servidor");
		hashMap.put("notfoundnpc", "&cLa ID del npc ingresada no es correcta");
		hashMap.put("notnumericid", "&cError, la id del npc ingresada debe ser un valor numerico!");
		hashMap.put("notnumerichearts", "&cError, el numero de corazones a establecer debe ser un valor numerico!");
		hashMap.put("resetDB", "&6Eliminaste todos los datos de la base de datos con exito!");
		hashMap.put("reload", "&cConfiguracion recargada");
		// gift
		hashMap.put("gift-activated",
				"&cClick con el item en mano para regalarlo, o usa /dravevex cancel para cancelar el regalo");
		hashMap.put("action-cancele", "&cAcción cancelada");
		hashMap.put("not-ready-to-get-married",
				"&cPerdona?, No estoy lista(a) para contraer matrimonio, primero debemos conocernos mejor");
		hashMap.put("invalid-gift", "&cNo reconozco este regalo");
		hashMap.put("successfully-married-npc", "&cEste es el mejor dia de mi vida");
		hashMap.put("already-married", "&cTonto(a), ¿qué te pasa?, ya estámos casados");
		// follow
		hashMap.put("follow-npc", "&cTe sigo a donde tu quieras");
		hashMap.put("unfollow-npc", "&cOk me quedaré aqui");
		hashMap.put("already-follow-npc", "&cYa te estoy siguiendo");
		hashMap.put("already-unfollow-npc", "&cYa no te sigo");
		// procreate
		hashMap.put("notnull-npcson-name",
				"&cDebes asignarle un nombre a tu hijo o hija, usa: /dravevex setname (nombre)");
		hashMap.put("npc-procreate",
				"&cEstablece un nombre a tu hijo usando: /dravevex setname (nombre), si quieres cancelar esta acción usa /dravevex cancel");
		hashMap.put("son-info-head", "&chijo(a) de %name-father% y %name-mother%");
		hashMap.put("you-cant-have-children", "&cTodavía no puedes tener hijos");
		hashMap.put("cant-marry-your-son", "&cNo puedes casarte con tu hijo(a)");
		// wedding
		hashMap.put("wedding-message", "&cFelicidades a %nameplayer% por casarse con %namenpc%");
		hashMap.put("wedding-broadcast-message",
				"&cFelicidades a %nameplayer% por casarse con %namenpc%");
		hashMap.put("maximum-number-of-children",
				"&cNo puedes tener mas hijos, haz superado la cantidad maxima establecida por la administracion");
		hashMap.put("have-a-child",
				"&cFelicidades a %nameplayer% por ser el padre de %namenpc%");
		hashMap.put("procreate-not-ready", "&cAun no tienes activa la funcion de procrear");
		hashMap.put("have-a-child-broadcast",
				"&cFelicidades a %nameplayer% por ser el padre de %namenpc%");
		hashMap.put("inventory-full",
				"&cTienes el inventario completo, libera un espacio y vuelve a intentarlo");
		hashMap.put("have-a-child-inventory",
				"&cFelicidades %nameplayer% haz recibido a tu hijo en el inventario, cuando estes listo solo ponlo en el suelo");

		// RELATIONSHIP
		hashMap.put("relationship.unknown", "Desconocidos");
		hashMap.put("relationship.acquaintances", "Conocidos");
		hashMap.put("relationship.friends", "Amigos");
		hashMap.put("relationship.partner", "Pareja");
		hashMap.put("relationship.committed", "Comprometidos");
		hashMap.put("relationship.married", "Casados");
		hashMap.put("relationship.son", "Hijo");
		hashMap.put("relationship.daughter", "Hija");

		// Interaction display names in Spanish, under the same interactions.* paths as in English.
		hashMap.put("interactions.chat", "Chat");
		hashMap.put("interactions.tell-a-joke", "Contar una broma");
		hashMap.put("interactions.give-hug", "Dar abrazo");
		hashMap.put("interactions.tell-a-story", "Contar una historia");
		hashMap.put("interactions.flirt", "Coquetear");
		hashMap.put("interactions.kiss", "Besar");
		hashMap.put("interactions.procreate", "Procrear");
		// Personality
		hashMap.put("info.default", "Ciudadano");
		hashMap.put("info.son", "Hijo de: %namefather% y %namemother%");
		hashMap.put("info.daughter", "Hija de: %namefather% y %namemother%");

		// page 1 main commands Main command =====================
		ArrayList<String> npcalivemain = new ArrayList<String>();
		npcalivemain.add("");
		npcalivemain.add("&7&m-----------&r &7[&eDraveVex&7] &m-----------&r&7");
		npcalivemain.add("");
		npcalivemain.add("&b/dravevex &7: Muestra esta lista de comandos.");
		npcalivemain.add("&b/dravevex reload &7: Recarga la configuracion del plugin.");
		npcalivemain.add("&b/dravevex reset &7: Borra todos los datos guardados del plugin.");
		npcalivemain
				.add("&b/dravevex setname <name> &7: Establece el nombre a tu hijo cuando hayas procreado con un npc.");
		npcalivemain.add(
				"&b/dravevex cancel &7: Cancela cualquier acción pendiente para interactuar con un npc.");
		npcalivemain.add("&b/dravevex add (nick) (id) (hearts) &7: Agrega corazones a un jugador con un npc en especifico.");
		npcalivemain.add(
				"&b/dravevex remove (nick) (id) (hearts) &7: Agrega corazones a un jugador con un npc en especifico.");
		npcalivemain.add(
				"&b/dravevex set (nick) (id) (hearts) &7: Establece corazones a un jugador con un npc en especifico.");
		npcalivemain.add("&b/dravevex toggle &7: Activa o desactiva las particulas.");
		npcalivemain.add("&b/dravevex sethome (npcname)&7: Establece un hogar a un npc");
		npcalivemain.add("&b/dravevex jobs &7: Accede a los trabajos de los npc que son parte de tu familia.");
		npcalivemain.add("");
		npcalivemain.add("&7&m-----------&r&7[ &ePage &f(&a1&7/&a1&f) &r&7]&m------------&r&8");
		npcalivemain.add("");

		// Like the English version, a user-edited CommandList is kept whole, because the merge
		// never looks inside the list.
		hashMap.put("CommandList", npcalivemain);

		// Save new Messages ==============
		for (String key : hashMap.keySet()) {
			if (!messages_es.contains(key)) {
				messages_es.set(key, hashMap.get(key));
			}
		}
		// Rewrites the Spanish messages file even when nothing was added.
		saveMessagesES();
	}

	// PATCH ES INTERACTIONS.YML
	public void patchInteractionsES() {
		// Same sixteen keys as patchInteractionsEN, with Spanish replies. The list lengths differ
		// from the English ones; for example, chat has six good and eight bad replies here.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// TELL-A-STORY =====================
		// good-answers
		ArrayList<String> tellastorygood = new ArrayList<String>();
		// Replies keep & codes and accented characters as written. Bukkit writes them to the YAML
		// file when it saves.
		tellastorygood.add("&bQue gran historia!, me agrada");
		tellastorygood.add("&bJamas habia oido eso");
		tellastorygood.add("&bAl parecer eres un buen estudiante");
		tellastorygood.add("&bMe gustan tus historias, cuentame mas!");
		tellastorygood.add("&bEntonces las ovejas se quedaron solas");
		tellastorygood.add("&bDe verdad hiciste eso?, eres un heroe sin capa");
		tellastorygood.add("&bYo me hubiese quedado en esa cueva");
		tellastorygood.add("&bSiempre ha gustado escalar las montañas");
		// Put under the same dotted key as in English, so both files share one layout.
		hashMap.put("tell-a-story.good-answers", tellastorygood);
		// bad-answers
		ArrayList<String> tellastorybad = new ArrayList<String>();
		tellastorybad.add("&bPesima historia, no me gusto");
		tellastorybad.add("&bQue?, a eso llamas contar historias?");
		tellastorybad.add("&bMejor me leo un libro");
		tellastorybad.add("&bSi?, no creo que haya sucedido eso");
		tellastorybad.add("&bMejor cuentale esas historias a tu abuela");
		tellastorybad.add("&bA mi no me enganas, eso no paso");
		tellastorybad.add("&bMenosmal no te escuche");
		tellastorybad.add("&bNo me hables mas, estoy cansado(a) de tus historias");
		hashMap.put("tell-a-story.bad-answers", tellastorybad);
		// TELL-A-JOKE ====================
		// good-answers
		ArrayList<String> tellajokegood = new ArrayList<String>();
		tellajokegood.add("&bEres un gran bromista");
		tellajokegood.add("&bQue divertido fue eso, cuentame mas");
		tellajokegood.add("&bAsi que el zorro se comio a la oveja jajaja");
		tellajokegood.add("&bJajajaja. como te fuiste a caer.. que gracioso!");
		tellajokegood.add("&bEntonces el lobo se quedo con la oveja");
		tellajokegood.add("&bJajajaja, eres tan idiota");
		tellajokegood.add("&bJajaja, creo que deberias dedicarte a la comedia");
		hashMap.put("tell-a-joke.good-answers", tellajokegood);
		// bad-answers
		ArrayList<String> tellajokebad = new ArrayList<String>();
		tellajokebad.add("&bEso ya lo he oido antes..");
		// This line is the same text as one of the tell-a-story bad replies. The two lists are
		// stored separately, so the text appears in the file twice.
		tellajokebad.add("&bQue?, a eso llamas contar historias?");
		tellajokebad.add("&bMejor me leo un libro de chistes");
		tellajokebad.add("&bYa silencio, me canse de oir la misma broma una y otra vez...");
		hashMap.put("tell-a-joke.bad-answers", tellajokebad);
		// GIVE HUG =======================
		// good-answers
		ArrayList<String> givehuggood = new ArrayList<String>();
		givehuggood.add("&bMe gustan los abrazos");
		givehuggood.add("&bEstas muy abrigadito");
		givehuggood.add("&bDeberias abrazarme mas a menudo");
		givehuggood.add("&bLos abrazos unen los corazones");
		givehuggood.add("&bTienes un buen agarre");
		hashMap.put("give-hug.good-answers", givehuggood);
		// bad-answers
		ArrayList<String> givehugbad = new ArrayList<String>();
		givehugbad.add("&bQue mal hueles, ve a ducharte ");
		givehugbad.add("&bA eso llamas dar abrazos?");
		givehugbad.add("&bMejor que me abraze un zombie");
		givehugbad.add("&bHueles a caca");
		givehugbad.add("&bAnda a ver si esta lloviendo en la esquina?");
		hashMap.put("give-hug.bad-answers", givehugbad);
		// FLIRT ====================
		// good-answers
		ArrayList<String> flirtgood = new ArrayList<String>();
		flirtgood.add("&bMe sonrojas");
		flirtgood.add("&bSi?, tu tambien estas muy guapo(a)");
		flirtgood.add("&bDesde que vi tus ojos, supe que teniamos algo especial..");
		flirtgood.add("&bEres hermoso(a) ");
		hashMap.put("flirt.good-answers", flirtgood);
		// bad-answers
		ArrayList<String> flirtbad = new ArrayList<String>();
		flirtbad.add("&bMejor me coquetea un zombie");
		flirtbad.add("&bEres pesimo coqueteando");
		flirtbad.add("&b...");
		flirtbad.add("&bOk");
		flirtbad.add("&bYa terminaste?");
		flirtbad.add("&bJaja..");
		flirtbad.add("&bMejor seamos amigos?");
		flirtbad.add("&bMe caes bien, pero te quiero como amigo lo siento :(");
		flirtbad.add("&bEres lindo(a) y todo pero no eres mi tipo");
		// flirt.bad-answers has nine defaults here against eight in English. Only the list length
		// differs in structure.
		hashMap.put("flirt.bad-answers", flirtbad);
		// KISS ===========================
		// good-answers
		ArrayList<String> kissgood = new ArrayList<String>();
		kissgood.add("&bEl tiempo se detiene cuando beso tus labios");
		kissgood.add("&bPor amarte robaria una estrella, te la regalaria");
		kissgood.add("&bPor amarte cruzaria los mares solo por besarte");
		kissgood.add("&bTe amo");
		hashMap.put("kiss.good-answers", kissgood);
		// bad-answers
		ArrayList<String> kissbad = new ArrayList<String>();
		kissbad.add("&bUff no, que mal besas");
		kissbad.add("&bQuitate no me beses!, insecto!");
		kissbad.add("&bAlejate!");
		kissbad.add("&bDeberias tomarte unas pastillas de menta");
		hashMap.put("kiss.bad-answers", kissbad);
		// CHAT ===========================
		// good-answers
		ArrayList<String> chatgood = new ArrayList<String>();
		chatgood.add("&bDeberiamos construir una casa nueva juntos");
		chatgood.add("&bUna manzana al dia mantiene alejados a los zombies");
		chatgood.add("&b¿Sabias que la muralla china mide 21 millones de metros?");
		chatgood.add("&bEspero que este año sea el mejor!");
		chatgood.add("&bUn dia me comi una serpiente");
		chatgood.add("&bMe gusta mucho el mar");
		hashMap.put("chat.good-answers", chatgood);
		// bad-answers
		ArrayList<String> chatbad = new ArrayList<String>();
		chatbad.add("&bQue mal educado eres!");
		chatbad.add("&bMejor hablemos en otro momento...");
		chatbad.add("&bAsi no se trata a alguien que recien conoces");
		chatbad.add("&bSi asi le hablas a todos?, mejor no hables");
		chatbad.add("&bQue grosero");
		chatbad.add("&bEso mismo le dices a todas?");
		chatbad.add("&bYa me tengo que ir, adios!");
		chatbad.add("&bOk..");
		hashMap.put("chat.bad-answers", chatbad);
		// GIFT ===========================
		// good-answers
		ArrayList<String> giftgood = new ArrayList<String>();
		giftgood.add("&bMe gustan los dimantes!");
		giftgood.add("&bEres una persona muy especial para mi, te amo");
		giftgood.add("&bTe amare, te amare, como no esta permitido");
		giftgood.add("&bNunca nadie me habia regalado esto");
		giftgood.add("&bEsto es lo mejor que he recibido en mucho tiempo");
		hashMap.put("gift.good-answers", giftgood);
		// bad-answers
		ArrayList<String> giftbad = new ArrayList<String>();
		giftbad.add("&bA eso llamas regalo?");
		giftbad.add("&bMejor daselos a alguien pobre");
		giftbad.add("&bTu crees que con eso conquistas? ");
		giftbad.add("&bQue mal regalo, la verdad");
		giftbad.add(
				"&bSiempre he odiado estos regalos, es como si en navidad me regalaran ropa :(");
		giftbad.add(
				"&bCreo que deberias plantearte mejor que regalar, antes de hacerlo");
		hashMap.put("gift.bad-answers", giftbad);

		// Add-only merge into interactions_es. A key that exists in the file, even as an empty
		// list, is left untouched.
		for (String key : hashMap.keySet()) {
			if (!interactions_es.contains(key)) {
				interactions_es.set(key, hashMap.get(key));
			}
		}
		// Saves the Spanish interactions file after the merge, through saveInteractionsES.
		saveInteractionsES();
	}

	// MESSAGES save MESSAGES_EN.YML ==================
	public void saveMessagesEN() {
		// Writes the whole in-memory configuration over messagescfg_en.yml. On an IOException only
		// a console line is printed, so memory and disk can stay different until a later save
		// succeeds.
		try {
			messages_en.save(messagesFileEN);
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender()
					.sendMessage(ChatColor.RED + "Could not save the messages_en.yml file");
		}
	}

	// MESSAGES save INTERACTIONS_EN.YML ======================
	public void saveInteractionsEN() {
		// Writes interactions_en to interactions_en.yml. The setup method calls it on a fresh file
		// and the patch method calls it after merging.
		try {
			interactions_en.save(interactionsFileEN);
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender()
					.sendMessage(ChatColor.RED + "Could not save the interactions_en.yml file");
		}
	}

	// MESSAGES save MESSAGES_ES.YML =====================
	public void saveMessagesES() {
		// Same pattern as saveMessagesEN, targeting messagescfg_es.yml through the reassigned File
		// field.
		try {
			messages_es.save(messagesFileES);
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender()
					.sendMessage(ChatColor.RED + "Could not save the messages_es.yml file");
		}
	}

	// MESSAGES save INTERACTIONS_ES.YML ===================
	public void saveInteractionsES() {
		// Writes interactions_es back. Errors are reported on the console only, and nothing is
		// retried.
		try {
			interactions_es.save(interactionsFileES);
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender()
					.sendMessage(ChatColor.RED + "Could not save the interactions_es.yml file");
		}
	}

	// MESSAGES Reload Config ==============================
	public void reloadConfig() {
		// Rereads from disk, dropping any in-memory changes that were not saved. It does not run
		// the patch methods, so keys deleted by hand stay missing until a patch is called again.
		messages_es = YamlConfiguration.loadConfiguration(messagesFileES);
		messages_en = YamlConfiguration.loadConfiguration(messagesFileEN);
		interactions_en = YamlConfiguration.loadConfiguration(interactionsFileEN);
		// All four File fields must already be set by their setup methods. A file removed from
		// disk loads as an empty configuration in Bukkit rather than raising an exception.
		interactions_es = YamlConfiguration.loadConfiguration(interactionsFileES);
	}
}
