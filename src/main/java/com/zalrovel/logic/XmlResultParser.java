/*
 * Turns an XML payment reply into a PaymentResult by walking pull-parser events. Five element
 * names map to setters, and any other element is only logged.
 */
package com.zalrovel.logic;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.zalrovel.model.PaymentResult;

public class XmlResultParser {

	/**
	 * The result object is created on the START_DOCUMENT event, before any START_TAG, so the
	 * setters below have an object to fill.
	 */
	public static PaymentResult parseResult(String resultText) throws IOException, XmlPullParserException{
		
		XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
		parserFactory.setNamespaceAware(true);
		XmlPullParser parser = parserFactory.newPullParser();
		parser.setInput(new StringReader(resultText));
		int eventType = parser.getEventType();
		PaymentResult result = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_DOCUMENT) {
				System.out.println("Start document");
				result = new PaymentResult();
			} else if(eventType == XmlPullParser.START_TAG) {
				  System.out.println("Start tag "+parser.getName());
				  if("RESULT_CODE".equals(parser.getName())){
					  // nextText() reads the element's text and moves to its end tag. If a tag
					  // repeats, the later value overwrites the earlier one.
					  result.setResultCode(parser.nextText());
				  }else if("RESULT_MESSAGE".equals(parser.getName())){
					  result.setResultMessage(parser.nextText());
				  }else if("ORDER".equals(parser.getName())){
					  result.setOrder(parser.nextText());
				  }else if("PARTNER".equals(parser.getName())){
					  result.setPartner(parser.nextText());
				  }else if("REQUESTID".equals(parser.getName())){
					  result.setRequestId(parser.nextText());
				  }
			} else if(eventType == XmlPullParser.END_TAG) {
				System.out.println("End tag "+parser.getName());
			}
			// next() advances one event. The loop ends at END_DOCUMENT, and malformed XML throws
			// XmlPullParserException to the caller.
			eventType = parser.next();
		}
		System.out.println("End document");
		return result;
	}
	
}
