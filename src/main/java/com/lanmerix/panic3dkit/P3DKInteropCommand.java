/*
 * Carries a command name with an optional target and parameter; the one-argument constructor sets
 * param to an empty string.
 */
package com.lanmerix.panic3dkit;

public class P3DKInteropCommand {

    public String target;
    public String command;
    public String param;

    public P3DKInteropCommand(String command) {
        this.command = command;
        param = "";
    }

    public P3DKInteropCommand(String command, String param) {
        this.command = command;
        this.param = param;
    }

}
