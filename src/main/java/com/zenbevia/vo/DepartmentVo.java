/*
 * Maps the department_db table for xUtils, holding only an int id key.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "department_db")
public class DepartmentVo {

    @Id(column = "id")
    private int id;
}
