// Stand-in for Brigadier (Mojang's command library): a command failure with a player-facing message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
