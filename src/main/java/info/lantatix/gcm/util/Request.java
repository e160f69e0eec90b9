/*
 * Performs one blocking HTTP GET inside its constructor and keeps the body, the HTTP status and
 * any error parsed from a JSON body. Afterward the getters only read those fields. Every exception
 * in the constructor is swallowed, so a failure leaves the response null, the status 0 and the
 * error null. It also has helpers that read a stream or a file into a string.
 */
package info.lantatix.gcm.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    /**
     * Coarse result codes returned by getStatus, which maps the raw HTTP status onto them.
     */
    public final static int STATUS_OK               = 0;
    public final static int STATUS_SERVER_ERROR     = 1;
    public final static int STATUS_CLIENT_ERROR     = 2;
    public final static int STATUS_PARAM_ERROR      = 3;
    public final static int STATUS_NETWORK_UNAVAILABLE = 4;
    public final static int STATUS_SERVICE_UNAVAILABLE = 5;
    public final static int STATUS_UNKNOWN_ERROR    = 6;
    public final static int STATUS_NOT_MODIFIED     = 7;

    public final String TAG = "Request";
    protected static final int 	HTTP_REQUEST_TIMEOUT_MS = 30 * 1000;
    protected static final int 	HTTP_REQUEST_DELAY_MS= 5000;
    private String response;
    private ErrorDescription errDes = null;
    private int statusCode;

    /**
     * An exception carrying the server's error_description as its message, plus a numeric code.
     * The code stays 0 when error_code is absent from the JSON.
     */
    public class ErrorDescription extends Exception {
		private static final long serialVersionUID = 4488420496860504650L;
		int errorCode;

		public ErrorDescription(int code, String desc) {
			super(desc);
			this.errorCode = code;
		}

		public String getDescription() { return super.getMessage(); }

		public int getErrorCode() { return errorCode; }

		/**
		 * Throws JSONException when error_description is missing, so the caller gets no
		 * ErrorDescription at all.
		 */
		public ErrorDescription(JSONObject err) throws JSONException {
            super(err.getString("error_description"));
            if (!err.isNull("error_code"))
                this.errorCode = err.getInt("error_code");
        }
    }

    public Request() {
        super();
    }

    /**
     * Blocks until the request completes or fails. GCMUtil calls it from an AsyncTask's
     * doInBackground.
     */
    public Request(String strUrl){
        Log.d(TAG, "request url:"+strUrl);

        DefaultHttpClient httpClient;
        HttpGet httpRequest;
        try {
                httpClient = new DefaultHttpClient();
                httpRequest = new HttpGet(strUrl);
        } catch (Exception e ) {
            e.printStackTrace();
            return;
        }
        try {
             // The body is read before the status and the JSON parse. A body that is not JSON
             // therefore still leaves response and statusCode set, but skips the error parsing.
             HttpResponse httpResponse = httpClient.execute(httpRequest);

             //1. get response
             this.response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
             Log.d(TAG, this.response);

             //2. get status code
             statusCode = httpResponse.getStatusLine().getStatusCode();

             //3. save error description
             JSONObject responeObj =new JSONObject(response);
             // A non-200 reply with a non-empty JSON body records its error description.
             if (statusCode != HttpStatus.SC_OK) {
            	 if (!response.isEmpty()) {
            		 errDes = new ErrorDescription(responeObj);
            	 }
             }
             else {
            	 // On 200, {"error_code":0} counts as success.
            	 // {"error_code":3,"error_description":"x"} stores an error with code 3. A missing
            	 // error_code makes getInt throw, which leaves errDes null.
            	 if(responeObj.getInt("error_code") > 0) {
            		 errDes = new ErrorDescription(responeObj);
            		 // errDes is already set, so this throw only jumps to the empty catch and ends
            		 // the constructor.
            		 throw new ErrorDescription(responeObj);
            	 }
             }
        } catch (Exception e ){
       }
    }
    
    /**
     * Read data from a file at the given file path and return the
     * contents in form of a String
     * @param filePath
     * @return String
     * @throws Exception
     */
    public static String getStringFromFile (String filePath) throws Exception {
        FileInputStream fin = new FileInputStream(new File(filePath));
        // convertStreamToString closes fin itself. ret is null only if UTF-8 is unsupported.
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();        
        return ret;
    }
    
    /**
    * Reads the stream as UTF-8 lines and closes it.
    * @return the text, or null if UTF-8 is unsupported
    */
   public static String convertStreamToString(InputStream is) {        
       String retValue = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
		    StringBuilder sb = new StringBuilder();
		    String line = null;
		   try {
		       while ((line = reader.readLine()) != null) {
		           // Line breaks are normalized and a trailing "\n" is always added. For example,
		           // "a\r\nb" becomes "a\nb\n", and an empty stream gives "".
		           sb.append(line + "\n");
		       }
		   } catch (IOException e) {
		       // A read error keeps the lines read so far, and the stream is still closed.
		       e.printStackTrace();
		   } finally {
		       try {
		           is.close();
		       } catch (IOException e) {
		           e.printStackTrace();
		       }
		   }
		   retValue = sb.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
	   
	   return retValue;
   }

    /**
     * For example, 200 maps to STATUS_OK (0), 505 to STATUS_SERVER_ERROR (1), 0 to
     * STATUS_NETWORK_UNAVAILABLE (4) and 404 to STATUS_SERVICE_UNAVAILABLE (5). 0 is the value
     * left when the constructor failed before reading a status.
     */
    public int getStatus() {
    	Log.d(TAG, "this.statusCode:"+this.statusCode);
    	
    	int returnStatus = STATUS_SERVICE_UNAVAILABLE;
        switch (this.statusCode) {
            case HttpStatus.SC_OK :
                returnStatus = STATUS_OK;
                break;
            case 505 :
                returnStatus = STATUS_SERVER_ERROR;
                break;
            case 0:
            	returnStatus = STATUS_NETWORK_UNAVAILABLE;
            	break;
            default :
                break;
        }
        
        return returnStatus;
    }

    public ErrorDescription getError(){ return errDes; }

    public String getResponse(){
        // Any non-200 status, including 0 after a failed request, yields "". GCMUtil treats an
        // empty response as a failed registration.
        return statusCode == HttpStatus.SC_OK? response : "";
    }

    /**
     * The raw body whatever the status, or null if no body was read.
     */
    public String forceGetResponse() { return response; }
}
