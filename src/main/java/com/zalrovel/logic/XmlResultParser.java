package com.zalrovel.logic;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.zalrovel.model.PaymentResult;

/**
 * Reads a flat XML reply into a PaymentResult.
 */
public class XmlResultParser {

	/**
	 * Unknown elements are ignored, and a repeated element overwrites the earlier value. Malformed
	 * XML throws.
	 */
	public static PaymentResult parseResult(String resultText) throws IOException, XmlPullParserException{
		
		XmlPullParserFactory xpp = XmlPullParserFactory.newInstance();
		xpp.setNamespaceAware(true);
		XmlPullParser pp = xpp.newPullParser();
		pp.setInput(new StringReader(resultText));
		int eventType = pp.getEventType();
		PaymentResult results = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_DOCUMENT) {
				System.out.println("Start document");
				results = new PaymentResult();
			} else if(eventType == XmlPullParser.START_TAG) {
				  System.out.println("Start tag "+pp.getName());
				  // nextText() leaves the parser on the element's END_TAG and throws if the
				  // element has child elements.
				  if("RESULT_CODE".equals(pp.getName())){
					  results.setResultCode(pp.nextText());
				  }else if("RESULT_MESSAGE".equals(pp.getName())){
					  results.setResultMessage(pp.nextText());
				  }else if("ORDER".equals(pp.getName())){
					  results.setOrder(pp.nextText());
				  }else if("PARTNER".equals(pp.getName())){
					  results.setPartner(pp.nextText());
				  }else if("REQUESTID".equals(pp.getName())){
					  results.setRequestId(pp.nextText());
				  }
			} else if(eventType == XmlPullParser.END_TAG) {
				System.out.println("End tag "+pp.getName());
			}
			eventType = pp.next();
		}
		System.out.println("End document");
		return results;
	}
	
}
