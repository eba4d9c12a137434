package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BaseReturn;

/**
 * @Description 修改用户信息
 * 
 */
public class UpdateUserInfoReturn extends BaseReturn {
}
