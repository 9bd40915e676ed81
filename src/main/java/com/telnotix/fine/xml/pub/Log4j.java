/*
 * Debug output helpers that write messages and exception stack traces to standard output.
 */
package com.telnotix.fine.xml.pub;

/**
 * xml模块的调试日志（打到标准输出，xml模块不依赖Android）
 */
public class Log4j {

	public static void debug(String msg) {
		System.out.println(msg);
	}

	public static void debug(Exception e) {
		e.printStackTrace(System.out);
	}

}
