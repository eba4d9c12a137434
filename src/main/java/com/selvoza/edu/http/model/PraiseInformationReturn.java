/*
 * Response type with no members of its own, carrying only what BaseReturn holds.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BaseReturn;

public class PraiseInformationReturn extends BaseReturn{

}
