package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BaseReturn;

/**
 * @Description 修改密码return返回类
 * 
 */
public class UpdatePasswordReturn extends BaseReturn {
}
