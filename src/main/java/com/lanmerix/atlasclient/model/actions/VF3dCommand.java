package com.lanmerix.atlasclient.model.actions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One command for the 3D player, a command name and its argument, e.g. "setSceneLayout" with a
 * layout name. Parcelable so it can travel inside a VF3dCommandAction.
 */
public class VF3dCommand implements Parcelable {

    private String command;
    private String argument;

    public VF3dCommand(String command, String argument) {
        this.command = command;
        this.argument = argument;
    }

    public String getCommand() {
        return command;
    }

    public String getArgument() {
        return argument;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(this.command);
        dest.writeString(this.argument);
    }

    protected VF3dCommand(Parcel in) {
        this.command = in.readString();
        this.argument = in.readString();
    }

    public static final Parcelable.Creator<VF3dCommand> CREATOR = new Parcelable.Creator<VF3dCommand>() {
        @Override
        public VF3dCommand createFromParcel(Parcel source) {
            return new VF3dCommand(source);
        }

        @Override
        public VF3dCommand[] newArray(int size) {
            return new VF3dCommand[size];
        }
    };
}
