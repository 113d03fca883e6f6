/*
 * Holds the open-platform address, port, application id and secret as mutable public static
 * strings.
 */
package com.example.modular.lecheng.util;

/**
 * 该类用于标识对接所需要配置的参数，包括开放平台地址（host和port）、应用生成的唯一标识（appid）以及密钥（secret）
 */

public class CONST {

	public static String PORT = "443";

    public static String HOST = "https://openapi.lechange.cn";

    public static String APPID = "YOUR_APP_ID";

    public static String SECRET = "YOUR_APP_SECRET";
}
