/*
 * Issues six-digit sequence numbers per prefix, keeping the last number issued in Redis through
 * RedisUtil under the prefix as key. The static method reaches the injected RedisUtil through a
 * static self-reference set in init, so it works only after Spring has created this bean. Being
 * static synchronized, it serializes callers within one JVM only.
 */
package com.example.util;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ToiletCodeUtil {
    @Autowired
    private RedisUtil redisUtil;
    public static ToiletCodeUtil toiletCodeUtil;
    @PostConstruct
    public void init(){
        // getToiletCode reads the injected RedisUtil through this static reference.
        toiletCodeUtil = this;
        toiletCodeUtil.redisUtil=this.redisUtil;
    }

    /**
     * 生成公厕编码
     *
     * @param toiletPrefixCode
     * @return
     */
    public static synchronized String getToiletCode(String toiletPrefixCode){
        Object toiletLastCode = toiletCodeUtil.redisUtil.get(toiletPrefixCode);
        String toiletLastCodeStr;
        // A prefix with no stored value starts at 1 and returns "000001".
        if(toiletLastCode==null){
            toiletLastCodeStr="000001";
            toiletCodeUtil.redisUtil.set(toiletPrefixCode, 1);
        }else{
            Integer index= Integer.parseInt(toiletLastCode.toString());
            index=index+1;
            toiletLastCodeStr=String.valueOf(index);
            // Left-pads with zeros to six characters, for example a stored 41 becomes 42 and
            // returns "000042"; values of seven or more digits are returned unpadded.
            for(int i=0;i<6;i++){
                toiletLastCodeStr=toiletLastCodeStr.length()<6?"0"+toiletLastCodeStr:toiletLastCodeStr;
            }
            toiletCodeUtil.redisUtil.set(toiletPrefixCode, index);
        }
        return toiletLastCodeStr;
    }
}
