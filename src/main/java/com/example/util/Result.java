/*
 * Uniform response envelope of code, message and data. Every constructor starts from SUCCESS_CODE
 * and replaces it only when a code is passed, so new Result() and new Result(data) both report
 * success.
 */
package com.example.util;

import com.example.common.ResultCodeConstant;

/**
 * 接口统一返回结果 {code, message, data}
 */
public class Result {

    private String code = ResultCodeConstant.SUCCESS_CODE;

    private String message;

    private Object data;

    public Result() {
    }

    public Result(Object data) {
        this.data = data;
    }

    /**
     * A single String argument picks this overload over Result(Object), so new Result("x") sets
     * the code to "x" and leaves data null.
     */
    public Result(String code) {
        this.code = code;
    }

    public Result(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public Result(String code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
