/*
 * Fetches a URL with an HTTP GET through one DefaultHttpClient kept for the object's life, and
 * returns the response body as a string.
 */
package baseClasses;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class InternetConnection
{
	private DefaultHttpClient httpClient = new DefaultHttpClient();
	
	// returns the text of the page at url
	public String executeHttpGet(String url) throws Exception
	{
		return EntityUtils.toString(httpClient.execute(new HttpGet(url)).getEntity());
	}
}
