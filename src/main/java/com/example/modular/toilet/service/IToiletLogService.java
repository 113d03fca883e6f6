/*
 * Service contract for toilet log rows: saving one log entry on behalf of a user token, and
 * listing the logs of one toilet.
 */
package com.example.modular.toilet.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.toilet.po.ToiletLog;
import com.example.modular.toilet.vo.ToiletLogVO;
import com.example.util.Result;

public interface IToiletLogService extends IService<ToiletLog> {

    Result addToiletLog(ToiletLogVO vo, String userToken);

    Result getToiletLogList(Long toiletId);
}
