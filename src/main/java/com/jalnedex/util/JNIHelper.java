package com.jalnedex.util;

/**
 * The Java side of the bridge to the native game. The game is not in this source: these keep what
 * they are handed, for the game to read.
 */
public class JNIHelper {

	public static long userId;
	public static String notice = "";
	public static int sex;
	public static int enterRoom;
	public static int ac;
	public static int wp;
	public static int dp;
	public static int port;
	public static String ip = "";
	public static Boolean verified;

	public static void onLoginCallBack(boolean verifyLogin) {
		verified = verifyLogin;
	}

	public static void setUserInfo(long uid, String userNotice, int userSex, int room, int userAc, int userWp, int userDp) {
		userId = uid;
		notice = userNotice;
		sex = userSex;
		enterRoom = room;
		ac = userAc;
		wp = userWp;
		dp = userDp;
	}

	public static void setEntries(int entryPort, String entryIp) {
		port = entryPort;
		ip = entryIp;
	}
}
