/*
 * Carries one progress message from the toilet spreadsheet import: how many rows were stored in a
 * step, a completion flag, and the rows rejected so far.
 */
package com.example.modular.toilet.excel.event;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExcelProcessEvent<T>    {

    /**
     * 成功数量
     * */
    private Integer successCount;

    /**
     * 是否全部成功
     * */
    private Boolean allOk;

    /**
     * 不成功的数据
     * */
    private List<T> listNotValid;

}
