/*
 * VisiBroker client request interceptor. Before each call is marshalled it puts a copy of its id
 * string in the request's closure and logs the operation and request id. After the call, or when
 * an exception occurs, it logs the request id again. Each hook casts the closure to
 * ExtendedClosure to read reqInfo.request_id, so the ORB must pass that subtype, or the cast
 * throws. The postmarshal hook does nothing.
 */
package com.genexus.distributed.visibroker.client;

import com.genexus.GXutil;
import com.inprise.vbroker.CORBA.portable.InputStream;
import com.inprise.vbroker.CORBA.portable.OutputStream;
import com.inprise.vbroker.IOP.ServiceContext;
import com.inprise.vbroker.IOP.ServiceContextListHolder;
import com.inprise.vbroker.interceptor.ClientRequestInterceptor;
import com.inprise.vbroker.interceptor.Closure;
import com.inprise.vbroker.interceptor.ExtendedClosure;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.omg.CORBA.Environment;

public class SampleClientInterceptor implements ClientRequestInterceptor {

  private String  _id;
  public SampleClientInterceptor(String id) {
    _id = id;
  }

  public void preinvoke_premarshal(org.omg.CORBA.Object target, String operation,
                                   ServiceContextListHolder contexts,
                                   Closure closure) {
    // A new String rather than the shared _id, so each request's closure holds its own object.
    closure.object = new String(_id);
  
	log("preinvoke => "+operation+": "+"RequestInfo = "+((ExtendedClosure)
							      closure).reqInfo.request_id);
  }


  // Only builds the timestamp; the message is not written anywhere
  private void log(String msg)
  {
	  // Takes the current local time and formats hour (0-23), minute and second, each passed to
	  // GXutil.padstr with width 2 and joined with colons.
	  Calendar cal = new GregorianCalendar();
	  cal.setTime(new Date(System.currentTimeMillis()));
	  String tm = GXutil.padstr(cal.get(Calendar.HOUR_OF_DAY),2) + ":" + GXutil.padstr(cal.get(Calendar.MINUTE),2) + ":" + GXutil.padstr(cal.get(Calendar.SECOND),2);
  }

  public void preinvoke_postmarshal(org.omg.CORBA.Object target, OutputStream stream,
                                    Closure closure) {
  }


  public void postinvoke(org.omg.CORBA.Object target, ServiceContext [] contexts,
                         InputStream replyStream, Environment exception,
                         Closure closure) {

	log("post invoke => "+"RequestInfo = "+((ExtendedClosure) closure).reqInfo.request_id);
	  
	
  }
  
  public void exception_occurred(org.omg.CORBA.Object target, Environment exception, 
				 Closure closure) {
    log("exception_occured => "+"RequestInfo = "+((ExtendedClosure)
							 closure).reqInfo.request_id);
  }
}
