/*
 * Holds a request's raw JSON input in the thread-scoped ThreadVariable store under one fixed key
 * and parses it into a requested type on demand; callers put, read, then remove.
 */
package com.example.common.controller;

import com.haidapu.core.common.utils.FastJsonUtil;
import com.haidapu.core.common.utils.ThreadVariable;

public class BaseSupport {

    private final static String _INPUT_JSON = "_INPUT_JSON";

    protected <T> T getInputObject(Class<T> tClass){
        return FastJsonUtil.getObject((String) ThreadVariable.getInstance().get(_INPUT_JSON), tClass);
    }

    public void putInputJson(String _inputJson){
        ThreadVariable.getInstance().put(_INPUT_JSON, _inputJson);
    }

    public void removeInputJson(){
        // Clearing the key stops a later getInputObject on this thread from parsing stale input.
        ThreadVariable.getInstance().remove(_INPUT_JSON);
    }

}
