// Stand-in for the Citizens API, not the real one: only the members that the plug-in and the stand-in console call.
package net.citizensnpcs.api.command.exception;

public class ServerCommandException extends CommandException {
	private static final long serialVersionUID = 1L;

	public ServerCommandException() {
		super("Command must be performed in-game.");
	}
}
