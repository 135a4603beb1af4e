package kr.co.evnoto.wallpadsupport;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Callers pass the message before the tag, the reverse of
 * Log.e.
 */
public class LogUtil {

    // 예외 내용과 스택 트레이스를 error 레벨로 남긴다.
    public static void errorLogInfo(String msg, String tag, Throwable e) {
        Log.e(tag, msg, e);
    }
}
