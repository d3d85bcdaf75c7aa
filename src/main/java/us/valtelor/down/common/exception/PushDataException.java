/*
 * Message-only checked error that extends Throwable directly, not Exception.
 */
package us.valtelor.down.common.exception;

public class PushDataException extends Throwable {

    public PushDataException(String message) {
        super(message);
    }
}
