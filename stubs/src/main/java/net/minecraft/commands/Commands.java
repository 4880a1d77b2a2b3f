// Stand-in: Minecraft's Commands.
package net.minecraft.commands;

public class Commands {
    /**
     * This stub only prints the command, unlike Minecraft, which parses and runs it.
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        System.out.println("[command] as " + source.entity().getName().getString() + ", permission " + source.permissionLevel()
                + (source.silent() ? ", output suppressed: " : ": ") + command.replaceFirst("^/", ""));
    }
}
