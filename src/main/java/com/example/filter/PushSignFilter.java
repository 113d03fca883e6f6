/*
 * Servlet filter for the push endpoints. It reads the whole request body, checks the envelope
 * fields, and looks up the caller's secret by appId. It then recomputes the MD5 sign before the
 * chain runs. Any failure writes a JSON error and stops the request there. On success the verified
 * rqsBody text is stored through BaseSupport for the duration of the chain and removed afterwards.
 */
package com.example.filter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.example.common.Constant;
import com.example.common.controller.BaseSupport;
import com.example.modular.interfaceconfig.po.BaseAppKey;
import com.example.modular.interfaceconfig.service.IBaseAppKeyService;
import com.haidapu.core.common.msg.R;
import com.haidapu.core.common.utils.MD5Sign;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 推送接口验签。请求体为 {"appId":…, "timestamp":…, "sign":…, "rqsBody":{…}}，
 * sign = md5(appId + 接口名 + timestamp + rqsBody 按键排序后的各值 + appSecret)，不区分大小写。
 * 通过后把 rqsBody 的 JSON 文本交给 BaseSupport，控制器用 getInputObject 读取。
 */
@WebFilter(urlPatterns = {"/pushExamineData", "/pushRectifyData", "/pushToiletInfo", "/pushToiletStatus",
        "/pushToiletPedeVolume", "/pushToiletAir", "/pushToiletPower"})
public class PushSignFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(PushSignFilter.class);

    // Supplies the per-appId record whose secret closes the signed text.
    @Autowired
    private IBaseAppKeyService baseAppKeyService;

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;

        // Stays null for an empty, blank or unparseable body, which the field check below reports
        // as code 201.
        JSONObject body = null;
        try {
            // The input stream can be read only once, so the body is taken here in full;
            // controllers get rqsBody through BaseSupport instead of the stream.
            String text = readBody(request.getInputStream());
            if (StringUtils.isNotBlank(text)) {
                // keeps the keys in the order sent, so a nested object's JSON text is as sent (compact)
                body = JSON.parseObject(text, Feature.OrderedField);
            }
        } catch (Exception e) {
            // A parse failure is only logged here; the missing-field branch below sends the reply.
            log.warn("【推送验签】请求体无法解析：{}", e.toString());
        }
        // Only a JSON object counts as rqsBody; an array, a string, a number or a missing key
        // fails the check below.
        Object rqsBodyValue = body == null ? null : body.get(Constant.RQS_BODY);
        // All four parts must be present before any key lookup; blank or whitespace-only appId,
        // timestamp or sign count as missing.
        if (body == null
                || StringUtils.isBlank(body.getString("appId"))
                || StringUtils.isBlank(body.getString("timestamp"))
                || StringUtils.isBlank(body.getString("sign"))
                || !(rqsBodyValue instanceof JSONObject)) {
            writeError(response, R.error(201, "参数不能为空！"));
            return;
        }
        String appId = body.getString("appId");
        String timestamp = body.getString("timestamp");
        String sign = body.getString("sign");
        JSONObject rqsBody = (JSONObject) rqsBodyValue;

        // A missing record and a record without a secret are both reported as an unknown appId,
        // code 202.
        BaseAppKey appKey = baseAppKeyService.getKeyByAppId(appId);
        if (appKey == null || appKey.getAppSecret() == null) {
            writeError(response, R.error(202, "appId不存在！"));
            return;
        }

        String uri = request.getRequestURI();
        // The interface name is the last path segment, e.g. /ctx/pushToiletAir gives
        // pushToiletAir; it is part of the signed text, so a sign made for one endpoint fails on
        // another.
        String interfaceName = uri.substring(uri.lastIndexOf('/') + 1);
        // 与 ToiletRectifyDetailServiceImpl.main 相同：只拼接值，按键排序，嵌套对象取其 JSON 文本
        StringBuilder stringBuilder = new StringBuilder();
        // Signed text order is appId, interface name, timestamp, sorted rqsBody values, then the
        // secret; e.g. appId A, pushToiletAir, timestamp 100, rqsBody {"b":2,"a":"x"} and secret S
        // give "ApushToiletAir100x2S".
        stringBuilder.append(appId).append(interfaceName).append(timestamp);
        // TreeMap sorts keys in String order (uppercase before lowercase, "10" before "9"), and
        // only values are appended, so a nested object contributes its JSON text.
        for (Map.Entry<String, Object> entry : new TreeMap<>(rqsBody).entrySet()) {
            stringBuilder.append(entry.getValue());
        }
        stringBuilder.append(appKey.getAppSecret());
        // Hex case does not matter; on a mismatch the log shows appId and interface but not the
        // sign, and the reply is code 203.
        if (!sign.equalsIgnoreCase(MD5Sign.md5(stringBuilder.toString()))) {
            log.warn("【推送验签】签名不匹配，appId：{}，接口：{}", appId, interfaceName);
            writeError(response, R.error(203, "签名错误！"));
            return;
        }

        // rqsBody is serialised again from the parsed object; OrderedField kept its key order, so
        // the text matches the order the caller sent.
        BaseSupport baseSupport = new BaseSupport();
        baseSupport.putInputJson(rqsBody.toJSONString());
        // The finally block removes the stored JSON even when the chain throws, so it does not
        // outlive this request.
        try {
            chain.doFilter(servletRequest, servletResponse);
        } finally {
            baseSupport.removeInputJson();
        }
    }

    // Reads to end of stream in 4 KB chunks and decodes as UTF-8 whatever charset the request
    // declares; an empty body gives an empty string.
    private static String readBody(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void writeError(HttpServletResponse response, R r) throws IOException {
        // Errors use HTTP 200; the failure shows only in the R body's code (201, 202 or 203).
        response.setStatus(HttpServletResponse.SC_OK);
        response.setContentType("application/json;charset=UTF-8");
        byte[] bytes = JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, not the character count, so Chinese messages are not
        // cut short.
        response.setContentLength(bytes.length);
        response.getOutputStream().write(bytes);
        response.getOutputStream().flush();
    }
}
