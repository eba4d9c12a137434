/*
 * Serializable region choice passed between screens as an Intent extra; only province and city
 * have setters here, while piecearea and town can only be read.
 */
package com.selvoza.edu.area;

import java.io.Serializable;

/**
 * 选择的地区：省、市、区、镇
 */
public class Position implements Serializable {
	private static final long serialVersionUID = 1L;

	private String province;
	private String city;
	private String piecearea;
	private String town;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPiecearea() {
		return piecearea;
	}

	public String getTown() {
		return town;
	}
}
