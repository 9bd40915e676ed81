/*
 * Converts between byte arrays, strings and input streams. Reading drains the whole stream through
 * inputStream2Bytes, which reports running byte counts to an optional TaskListener and closes the
 * stream. The String variants catch any failure, log it through Log4j.debug and return an empty
 * string.
 */
package com.telnotix.fine.xml.pub;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Stream {
    private static int BUFSIZE = 2048;

	public static InputStream bytes2InputStream(byte[] data) {
        return new ByteArrayInputStream(data);
    }
    
	/**
	 * Encodes with the platform default charset.
	 */
	public static InputStream String2InputStream(String strIS) {
        return new ByteArrayInputStream(strIS.getBytes());
    }
	
    /**
     * Decodes with the platform default charset; an unsupported charSet in the overload below is
     * caught the same way.
     */
    public static String inputStream2String(InputStream inputStream, TaskListener listener) {
    	String strResult = "";
    	
    	try{
    		strResult = new String(inputStream2Bytes(inputStream, listener));
		}catch(Exception ex){
			Log4j.debug(ex);
		}
		return strResult;
    }
    
    public static String inputStream2String(InputStream inputStream, String charSet, TaskListener listener) {
    	String strResult = "";
    	
    	try{
    		strResult = new String(inputStream2Bytes(inputStream, listener), charSet);
		}catch(Exception ex){
			Log4j.debug(ex);
		}
		return strResult;
    }
    
    public static String inputStream2String(InputStream inputStream) {
    	// The null resolves to the TaskListener overload, so no progress is reported.
    	return inputStream2String(inputStream, null);
    }
    
    public static byte[] inputStream2Bytes(InputStream inputStream, TaskListener listener)
    		throws IOException
    {
    	int len = 0;
    	int progress = 0;
		
		byte[] buf = new byte[BUFSIZE];
		
		BufferedInputStream bis = new BufferedInputStream(inputStream, BUFSIZE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFSIZE);

		try{
			// Progress is the running total, not the chunk size: reads of 2048, 2048 and 904 bytes
			// report 2048, 4096 and 5000.
			while( (len=bis.read(buf)) != -1 ) {
				baos.write(buf,0,len);
				if(listener != null) {
					progress = baos.size();
					listener.onChangeInt(progress);
				}
			}
			byte[] bResult = baos.toByteArray();
			
			return bResult;
		}finally{
			bis.close();
			baos.close();
			if(inputStream!=null) inputStream.close();
		}
    }
}
