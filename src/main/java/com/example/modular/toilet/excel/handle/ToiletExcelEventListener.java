package com.example.modular.toilet.excel.handle;

import com.example.modular.toilet.excel.event.ExcelProcessEvent;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the ExcelProcessEvents that ToiletDataListener posts on its import's EventBus. Each
 * import makes its own; ToiletDataListener registers it, and registering it again is a no-op.
 */
public class ToiletExcelEventListener {

    /**
     * 成功数量（所有事件之和）
     */
    private int successCount = 0;

    /**
     * 最近一次事件的是否全部成功
     */
    private Boolean allOk = Boolean.TRUE;

    /**
     * 最近一次事件的不合法数据
     */
    private List<Object> listNotValid = new ArrayList<>();

    @Subscribe
    @SuppressWarnings("unchecked")
    public synchronized void handle(ExcelProcessEvent e) {
        if (e.getSuccessCount() != null) {
            successCount += e.getSuccessCount();
        }
        if (e.getAllOk() != null) {
            allOk = e.getAllOk();
        }
        if (e.getListNotValid() != null) {
            listNotValid = e.getListNotValid();
        }
    }

    /**
     * The totals so far; successCount and allOk are never null.
     */
    public synchronized ExcelProcessEvent<Object> getProcessEventInListener() {
        return new ExcelProcessEvent<>(successCount, allOk, listNotValid);
    }

    public synchronized void resetEventHandled() {
        successCount = 0;
        allOk = Boolean.TRUE;
        listNotValid = new ArrayList<>();
    }
}
