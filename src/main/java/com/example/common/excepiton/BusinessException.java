/*
 * Unchecked exception that carries an integer code next to its message; the code is set once at
 * construction.
 */
package com.example.common.excepiton;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {

    private final int code;

    public BusinessException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
