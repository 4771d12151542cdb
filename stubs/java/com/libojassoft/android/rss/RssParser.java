// Replacement for the maker's RSS parser: fetches a feed over HTTP and parses it.
package com.libojassoft.android.rss;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RssParser {

	private static final int TIMEOUT_MS = 30000;

	private final String url;

	public RssParser(String url) {
		this.url = url;
	}

	/**
	 * Returns one RssItem per item of the feed, in document order, or null when the feed could
	 * not be fetched or parsed.
	 */
	public List<RssItem> parse() {
		List<String[]> rows = readItems(url, new String[] { "title", "description" });
		if (rows == null) {
			return null;
		}
		List<RssItem> items = new ArrayList<RssItem>();
		for (String[] row : rows) {
			items.add(new RssItem(row[0], row[1]));
		}
		return items;
	}

	/**
	 * Fetches the feed at url with GET and returns, for every <item> in document order, the text
	 * of its first child element named by each of tags ("" when missing). Returns null when the
	 * fetch or the parse fails; never throws.
	 */
	public static List<String[]> readItems(String url, String[] tags) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc;
			InputStream in = conn.getInputStream();
			try {
				InputSource source = new InputSource(in);
				source.setEncoding("UTF-8");
				doc = builder.parse(source);
			} finally {
				in.close();
			}

			List<String[]> rows = new ArrayList<String[]>();
			NodeList items = doc.getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				String[] row = new String[tags.length];
				for (int t = 0; t < tags.length; t++) {
					row[t] = childText(item, tags[t]);
				}
				rows.add(row);
			}
			return rows;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String childText(Element parent, String tag) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && tag.equals(n.getNodeName())) {
				return n.getTextContent();
			}
		}
		return "";
	}
}
