/*
 * Compile-time constants describing the player build: an engine number, version strings and
 * numbers, a comma-separated scene list, a player id and three feature flags, all false.
 */
package com.lanmerix.p3dplayer;

public class PlayerInfo {

	public static final int P3D_ENGINE = 2;
	public static final String P3D_BASEVERSION = "2017.4.40f1";
	public static final int P3D_DATAVERSION = 6911;
	public static final int P3D_PLAYERVERSION = 6911;
	public static final int P3D_APIVERSION = 3340;
	/**
	 * Splitting on commas gives three names: root, empty, emissive.
	 */
	public static final String P3D_PLAYER_SCENES = "root,empty,emissive";
	public static final String P3D_PLAYER_SCENE_GUIDS = "";
	public static final String P3D_PLAYER_ROOT_ASSETS = "";
	public static final String EVVIVO_VERSION = "8.9.0";
	public static final boolean P3D_DEBUG = false;
	public static final boolean P3D_AUGMENTED_MIDDLEWARE = false;
	public static final boolean P3D_VUFORIA = false;
	public static final String P3D_PLAYER_ID = "Evvivo-Android";
}
