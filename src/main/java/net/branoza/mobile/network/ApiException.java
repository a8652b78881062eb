/*
 * An unchecked exception that carries a numeric result code beside its message, so callers can
 * branch on getResultCode. The constants name codes 100 to 102.
 */
package net.branoza.mobile.network;

public class ApiException extends RuntimeException {


    public final static int USER_NOT_EXIST = 100;
    public final static int WRONG_PASSWORD = 101;

    public final static int UN_LOGGIN = 102;

    private final int resultCode;

    public ApiException(int resultCode,String detailMessage) {
        super(detailMessage);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Maps 100 and 101 to fixed messages, and any other code, including 102, to the default one.
     */
    private static String getApiExceptionMessage(int code) {
        String message = "";
        switch (code) {
            case USER_NOT_EXIST:
                message = "该用户不存在";
                break;
            case WRONG_PASSWORD:
                message = "密码错误";
                break;
            default:
                message = "未知错误";
        }
        return message;
    }


}
