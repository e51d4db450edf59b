/*
 * A ListView of product details loaded from the asset xinan_product.xml when inflation finishes.
 * parseProductXml walks the top-level elements, and for each jinjiu, jinding, jinzuan or jinzun
 * element parseItems turns its item children into TitleInfo rows whose kind comes from their
 * attributes. productList keeps one row list per product, in document order. JumpJDZType picks a
 * list by ProductType ordinal and passes it to the adapter, which starts out with an empty list.
 */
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

public class JDZProductDetailsXINANListView extends ListView implements
		View.OnClickListener, PageView {
	/**
	 * Index i holds the rows of the i-th product element in the file, so the file order has to
	 * match ProductType's declaration order.
	 */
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
	 * A type attribute takes priority, then star. Example: an item with both attributes becomes
	 * TITLESP, one with only star becomes INFO, and one with neither becomes TITLENOR.
	 */
	private TitleType parseItemType(String star, String type) {
		if (type != null)
			return TitleType.TITLESP;
		else if (star != null)
			return TitleType.INFO;
		else
			return TitleType.TITLENOR;
	}

	private ArrayList parseItems(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		TitleInfo row = null;
		ArrayList rows = new ArrayList();
		do {
			// The first END_TAG read by the loop's own next() is the closing tag of the product
			// element and ends the list. Whitespace text events are passed over.
			if (parser.next() == XmlPullParser.END_TAG)
				break;
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				// Any child element that is not item throws XmlPullParserException, which stops
				// the whole file parse in parseProductXml.
				parser.require(XmlPullParser.START_TAG, null, "item");
				if (parser.getName().equals("item")) {
					String name = parser.getAttributeValue(null, "name");
					String star = parser
							.getAttributeValue(null, "star");
					String detail = parser.getAttributeValue(null,
							"detail");
					TitleType itemType = parseItemType(star, parser
							.getAttributeValue(null, "type"));
					if (TitleType.TITLENOR.equals(itemType)) {
						row = new TitleInfo(name);
					} else if (TitleType.TITLESP.equals(itemType)) {
						row = new TitleInfo(name, itemType);
					} else if (TitleType.INFO.equals(itemType)) {
						// INFO rows get an empty detail instead of null.
						if (detail == null)
							detail = "";
						row = new TitleInfo(name, star, detail);
					}
					rows.add(row);
				}
				// Moves past the item's start tag; items are expected to be empty elements, so
				// this step reaches their end tag.
				parser.next();
			}

		} while (true);
		return rows;
	}

	private void loadProducts() {
		productList = new ArrayList();
		try {
			// If the asset cannot be opened, productList stays empty and any JumpJDZType call goes
			// out of bounds.
			parseProductXml(getResources().getAssets().open("xinan_product.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		adapter = new ProductDetailsAdapter(this, getContext());
		// The list shows nothing until JumpJDZType picks a product.
		ArrayList rows = new ArrayList();
		adapter.setItems(rows);
		setAdapter(adapter);
	}

	private void parseProductXml(InputStream input) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			do {
				if (parser.next() == XmlPullParser.END_TAG)
					break;
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					// Unmatched tags, such as the root element, are skipped without adding a list.
					if (tag.equals("jinjiu"))
						productList.add(parseItems(parser));
					else if (tag.equals("jinding"))
						productList.add(parseItems(parser));
					else if (tag.equals("jinzuan"))
						productList.add(parseItems(parser));
					else if (tag.equals("jinzun"))
						productList.add(parseItems(parser));
					parser.next();
				}
			} while (true);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed whether parsing succeeds or fails.
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void JumpJDZType(ProductType productType) {
		// Example: a ProductType with ordinal 2 selects the third product list read from the file.
		List rows = (List) productList
				.get(productType.ordinal());
		adapter.setItems(rows);
	}

	public int OnNotifyProcess(String message) {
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
	public void parseRuntimeParam(RequestBundle bundle) {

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
