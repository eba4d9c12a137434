/*
 * Reads an XML pull-parser stream of nested province, City, Piecearea and Town elements and
 * collects the names held in each element's attribute of the same name. Each static method walks
 * events from the parser's current position and keeps its own flags. The deeper lookups match the
 * caller's names level by level and stop at the end tag of the matched parent. A parser is left
 * wherever its call stopped, so searching the whole document again needs a freshly positioned
 * parser.
 */
package com.selvoza.edu.area;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Xml解析类
 *
 */
public class AreaPullParser {

	/**
	 * 得到省的列表
	 */
	public static List<String> parseProvince(XmlPullParser parser) throws Exception {
		List<String> list = new ArrayList<String>();
		// getEventType reads the current event without advancing, so the event the parser is
		// already on is examined before the first next().
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
				
			case XmlPullParser.START_TAG:
				if(parser.getName().equals("province")) {
					// Province elements without a province attribute are skipped instead of adding
					// null to the list.
					String item = parser.getAttributeValue(null, "province");
					if(item != null) list.add(item);
				}
				break;
			}
			eventType = parser.next();
		}
		return list;
	}
	
	/**
	 * 得到某个省份下的市的列表
	 */
	public static List<String> parseCity(XmlPullParser parser, String province) throws Exception {
		List<String> list = new ArrayList<String>();
		int eventType = parser.getEventType();
		// hasFound turns on at the matching province's start tag and hasFinished at the next
		// province end tag, so cities of later provinces are never read; an unmatched name scans
		// to END_DOCUMENT and returns an empty list.
		boolean hasFound = false, hasFinished = false;
		while(eventType != XmlPullParser.END_DOCUMENT && !hasFinished) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
				
			case XmlPullParser.START_TAG: {
				if(parser.getName().equals("province")) {
					String provinceString = parser.getAttributeValue(null, "province");
					// Every province element must carry a province attribute, since a missing one
					// makes provinceString null and this call throws NullPointerException to the
					// caller.
					if(provinceString.equals(province)) {
						hasFound = true;
					}
				} else if(parser.getName().equals("City")) {
					if(hasFound) {
						String item = parser.getAttributeValue(null, "City");
						if(item != null) list.add(item);
					}
				}
				break;
			}
			case XmlPullParser.END_TAG: {
				if(hasFound) {
					// Provinces are siblings, so the first province end tag after a match closes
					// the matched one.
					if(parser.getName().equals("province")) {
						hasFinished = true;
					}
				}
				break;
			}
			}
			eventType = parser.next();
		}
		return list;
	}
	
	/**
	 * 得到某市下的区县的列表
	 */
	public static List<String> parsePiecearea(XmlPullParser parser, String province, String city) throws Exception {
		List<String> list = new ArrayList<String>();
		int eventType = parser.getEventType();
		// A City matches only after its province has matched, and a Piecearea is collected only
		// after its city has matched, so a city name shared by two provinces is found only under
		// the requested one.
		boolean hasProvinceFound = false, hasCityFound = false, hasFinished = false;
		while(eventType != XmlPullParser.END_DOCUMENT && !hasFinished) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG: {
				if(parser.getName().equals("province")) {
					String provinceString = parser.getAttributeValue(null, "province");
					if(provinceString.equals(province)) {
						hasProvinceFound = true;
					}
				} else if(parser.getName().equals("City")) {
					if(hasProvinceFound) {
						String cityString = parser.getAttributeValue(null, "City");
						if(cityString.equals(city)) {
							hasCityFound = true;
						}
					}
				} else if(parser.getName().equals("Piecearea")) {
					if(hasCityFound) {
						String item = parser.getAttributeValue(null, "Piecearea");
						if(item != null) list.add(item);
					}
				}
				break;
			}
			case XmlPullParser.END_TAG: {
				// Stops at the matched city's end tag; for province A and city B, only the
				// Piecearea names inside B are returned.
				if(hasCityFound){
					if(parser.getName().equals("City")) {
						hasFinished = true;
					}
				}
				break;
			}
			}
			eventType = parser.next();
		}
		return list;
	}
	
	/**
	 * 得到某个区县下的乡镇的列表
	 */
	public static List<String> parseTown(XmlPullParser parser, String province, String city, String piecearea) throws Exception {
		List<String> list = new ArrayList<String>();
		int eventType = parser.getEventType();
		// Same chain as parsePiecearea, one level deeper: the Town names of the matched Piecearea
		// are collected, and the loop ends at that Piecearea's end tag.
		boolean hasProvinceFound = false, hasCityFound = false, hasPieceareaFound = false, hasFinished = false;
		while(eventType != XmlPullParser.END_DOCUMENT && !hasFinished) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG: {
				if(parser.getName().equals("province")) {
					String provinceString = parser.getAttributeValue(null, "province");
					if(provinceString.equals(province)) {
						hasProvinceFound = true;
					}
				} else if(parser.getName().equals("City")) {
					if(hasProvinceFound) {
						String cityString = parser.getAttributeValue(null, "City");
						if(cityString.equals(city)) {
							hasCityFound = true;
						}
					}
				} else if(parser.getName().equals("Piecearea")) {
					if(hasCityFound) {
						String pieceareaString = parser.getAttributeValue(null, "Piecearea");
						if(pieceareaString.equals(piecearea)) {
							hasPieceareaFound = true;
						}
					}
				} else if(parser.getName().equals("Town")) {
					if(hasPieceareaFound) {
						String item = parser.getAttributeValue(null, "Town");
						if(item != null) list.add(item);
					}
				}
				break;
			}
			case XmlPullParser.END_TAG: {
				if(hasPieceareaFound){
					if(parser.getName().equals("Piecearea")) {
						hasFinished = true;
					}
				}
				break;
			}
			}
			eventType = parser.next();
		}
		return list;
	}
}
