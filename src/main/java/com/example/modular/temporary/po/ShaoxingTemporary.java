package com.example.modular.temporary.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

/**
 * 绍兴钉钉云表（由外部系统写入，此处只读）
 */
@Data
@TableName("shaoxing_temporary")
public class ShaoxingTemporary extends Model<ShaoxingTemporary> {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the outside system that fills the table.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 公厕名称
     */
    @TableField("toilet_name")
    private String toiletName;

    /**
     * 高德坐标X（纬度）
     */
    @TableField("x_coordinates")
    private String xCoordinates;

    /**
     * 高德坐标Y（经度）
     */
    @TableField("y_coordinates")
    private String yCoordinates;

    /**
     * Written by hand so the property stays xCoordinates (lombok would make getXCoordinates);
     * lombok then generates no accessor of the same name.
     */
    public String getxCoordinates() {
        return xCoordinates;
    }

    public void setxCoordinates(String xCoordinates) {
        this.xCoordinates = xCoordinates;
    }

    public String getyCoordinates() {
        return yCoordinates;
    }

    public void setyCoordinates(String yCoordinates) {
        this.yCoordinates = yCoordinates;
    }
}
