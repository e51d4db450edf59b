package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ProductDetailsAdapter;
import unnamed.TitleInfo;
import unnamed.TitleType;
import unnamed.PageView;
import unnamed.ProductType;
import unnamed.RequestBundle;

/**
 * Lists product details parsed from the asset xinan_product.xml. JumpJDZType picks one product's
 * rows.
 */
public class JDZProductDetailsXINANListView extends ListView implements
		View.OnClickListener, PageView {
	private List productList;
	private ProductDetailsAdapter adapter;

	public JDZProductDetailsXINANListView(Context context) {
		super(context);
	}

	public JDZProductDetailsXINANListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public JDZProductDetailsXINANListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * type takes precedence over star: any type makes a special title, otherwise star makes an
	 * info row, otherwise a plain title.
	 */
	private TitleType parseItemType(String star, String type) {
		if (type != null)
			return TitleType.TITLESP;
		else if (star != null)
			return TitleType.INFO;
		else
			return TitleType.TITLENOR;
	}

	/**
	 * Reads children until the first END_TAG event, the parent's closing tag. Every child must be
	 * named item, or require throws.
	 */
	private ArrayList parseItems(XmlPullParser xmlpullparser)
			throws IOException, XmlPullParserException {
		TitleInfo titleinfo = null;
		ArrayList arraylist = new ArrayList();
		do {
			if (xmlpullparser.next() == XmlPullParser.END_TAG)
				break;
			if (xmlpullparser.getEventType() == XmlPullParser.START_TAG) {
				xmlpullparser.require(XmlPullParser.START_TAG, null, "item");
				if (xmlpullparser.getName().equals("item")) {
					String name = xmlpullparser.getAttributeValue(null, "name");
					String star = xmlpullparser
							.getAttributeValue(null, "star");
					String detail = xmlpullparser.getAttributeValue(null,
							"detail");
					TitleType titletype = parseItemType(star, xmlpullparser
							.getAttributeValue(null, "type"));
					if (TitleType.TITLENOR.equals(titletype)) {
						titleinfo = new TitleInfo(name);
					} else if (TitleType.TITLESP.equals(titletype)) {
						titleinfo = new TitleInfo(name, titletype);
					} else if (TitleType.INFO.equals(titletype)) {
						// A missing detail becomes an empty string.
						if (detail == null)
							detail = "";
						titleinfo = new TitleInfo(name, star, detail);
					}
					arraylist.add(titleinfo);
				}
				// Skips the item's own end tag, so items must have no children, or the loop stops
				// early.
				xmlpullparser.next();
			}

		} while (true);
		return arraylist;
	}

	private void loadProducts() {
		productList = new ArrayList();
		try {
			parseProductXml(getResources().getAssets().open("xinan_product.xml"));
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		
		// The adapter starts empty; nothing shows until JumpJDZType is called.
		adapter = new ProductDetailsAdapter(this, getContext());
		ArrayList arraylist = new ArrayList();
		adapter.setItems(arraylist);
		setAdapter(adapter);
	}

	private void parseProductXml(InputStream inputstream) {
		try {
			XmlPullParser xmlpullparser = Xml.newPullParser();
			xmlpullparser.setInput(inputstream, "UTF-8");
			do {
				// Stops at the root's closing tag.
				if (xmlpullparser.next() == XmlPullParser.END_TAG)
					break;
				if (xmlpullparser.getEventType() == XmlPullParser.START_TAG) {
					String s = xmlpullparser.getName();
					// Sections are appended in document order, not by name. The ordinal lookup in
					// JumpJDZType needs them in ProductType order.
					if (s.equals("jinjiu"))
						productList.add(parseItems(xmlpullparser));
					else if (s.equals("jinding"))
						productList.add(parseItems(xmlpullparser));
					else if (s.equals("jinzuan"))
						productList.add(parseItems(xmlpullparser));
					else if (s.equals("jinzun"))
						productList.add(parseItems(xmlpullparser));
					xmlpullparser.next();
				}
			} while (true);
		} catch (XmlPullParserException xmlpullparserexception) {
			xmlpullparserexception.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		} finally {
			try {
				inputstream.close();
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
		}
	}

	public void JumpJDZType(ProductType producttype) {
		// An ordinal past the number of parsed sections throws IndexOutOfBoundsException.
		List arraylist = (List) productList
				.get(producttype.ordinal());
		adapter.setItems(arraylist);
	}

	public int OnNotifyProcess(String s) {
		return 0;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(RequestBundle requestbundle) {

	}

	@Override
	public void onFinishInflate() {
		loadProducts();
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}
}
