/*
 * Drives the news screens under Robolectric. Each test serves an RSS body for a feed address and
 * starts an activity. It waits with settle until the list adapter exists, then checks the rows,
 * the filter and the intents that item clicks and buttons send. rss builds the feed bodies that
 * ProfileTest also uses.
 */
package com.cysafen.fantasyfootballnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;

public class NewsTest extends AppTest {

	static final String ROTO = "http://www.rotoworld.com/rss/feed.aspx?sport=nfl&ftype=news&count=12&format=rss";

	/**
	 * Takes title and description pairs; an odd count throws at items[i + 1]. Pair k gets a link
	 * ending in k and the pubDate day k + 1, so the second pair (i = 2) gets link 1 and "Sun, 02
	 * Sep 2013". The fixed leading 0 keeps the day two digits for up to nine pairs.
	 */
	static String rss(String... items) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Feed</title>");
		for (int i = 0; i < items.length; i += 2)
			xml.append("<item><title>").append(items[i]).append("</title><description>").append(items[i + 1])
					.append("</description><link>http://news.example/").append(i / 2).append("</link><pubDate>Sun, 0")
					.append(i / 2 + 1).append(" Sep 2013</pubDate></item>");
		return xml.append("</channel></rss>").toString();
	}

	@Test
	public void newsListsTheFeedFiltersItAndOpensAnItem() throws Exception {
		// The second title holds an escaped ampersand, which the parsed item must give back as a
		// plain "&".
		page(ROTO, rss("Adrian Peterson runs wild", "The Vikings back had 200 yards.", "Tom Brady &amp; Welker sharp", "Patriots win.",
				"Calvin Johnson questionable", "Lions receiver hurt his knee."));
		AndroidRssReader news = start(AndroidRssReader.class);
		// The adapter is only checked as being set, so the rows are counted only after the feed
		// load has produced a list.
		settle(() -> news.getListAdapter() != null);
		ListView list = rows(news.getListView());
		assertEquals(3, list.getCount());
		assertEquals("Fantasy Football News", text(news, R.id.feedtitle));
		assertTrue(text(news, R.id.feeddescribtion).startsWith("Updated: "));
		assertEquals("Adrian Peterson runs wild", ((TextView) list.getChildAt(0).findViewById(R.id.toptext)).getText().toString());
		assertEquals("Sun, 02 Sep 2013", ((TextView) list.getChildAt(1).findViewById(R.id.pubtime)).getText().toString());
		ImageView source = list.getChildAt(0).findViewById(R.id.sourceimage);
		// The shadow records the resource each drawable was created from, so logos are compared by
		// resource id rather than by pixels.
		assertEquals(R.drawable.rotoworld_logo, shadowOf(source.getDrawable()).getCreatedFromResId());
		ImageView team = list.getChildAt(0).findViewById(R.id.teamlistviewimage);
		assertEquals(R.drawable.min_logo, shadowOf(team.getDrawable()).getCreatedFromResId());

		((EditText) news.findViewById(R.id.newsfilter)).setText("brady");
		click(news, "Search");
		// Filtering may finish after the click, so the count is polled. "brady" matching "Tom
		// Brady" shows the match ignores case.
		settle(() -> list.getCount() == 1);
		assertEquals("Tom Brady & Welker sharp", ((RSSItem) list.getItemAtPosition(0)).getTitle());
		((EditText) news.findViewById(R.id.newsfilter)).setText("");
		click(news, "Search");
		settle(() -> list.getCount() == 3);

		// Position 2 is the third pair, so the intent carries the link ending in 2 and that pair's
		// title.
		shadowOf(list).performItemClick(2);
		Intent article = next(news);
		assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://news.example/2", article.getStringExtra("url"));
		assertEquals("Calvin Johnson questionable", article.getStringExtra("title"));

		// A feed button sends an intent naming its source in lower case in the "feed" extra.
		click(news, "ESPN");
		assertEquals("espn", next(news).getStringExtra("feed"));
		click(news, "About");
		assertEquals(AboutActivity.class.getName(), next(news).getComponent().getClassName());
		click(news, "Home");
		assertTrue(news.isFinishing());
	}

	@Test
	public void feedThatIsNotServedLeavesAnEmptyList() throws Exception {
		// No page is served for this feed, so the load fails, yet an adapter must still be set,
		// with zero rows.
		AndroidRssReader news = start(AndroidRssReader.class, "feed", "espn");
		settle(() -> news.getListAdapter() != null);
		assertEquals(0, news.getListView().getCount());
	}

	@Test
	public void pickupsListTheirFeed() throws Exception {
		page("http://www.bing.com/news/search?q=Fantasy+Football+Pickups+News+-baseball&qs=n&form=QBNT&pq=fantasy+football+pickups+news+-baseball&sc=0-0&sp=-1&sk=&format=RSS",
				rss("Pick up Ben Tate", "Houston backup.", "Add Justin Tucker", "Ravens kicker."));
		// The pickups screen reads its own search feed, and its rows show the pickups logo in the
		// source image.
		AndroidRssPickupsNew pickups = start(AndroidRssPickupsNew.class);
		settle(() -> pickups.getListAdapter() != null);
		ListView list = rows(pickups.getListView());
		assertEquals(2, list.getCount());
		ImageView source = list.getChildAt(1).findViewById(R.id.sourceimage);
		assertEquals(R.drawable.pickups_logo, shadowOf(source.getDrawable()).getCreatedFromResId());
		shadowOf(list).performItemClick(0);
		assertEquals("Pick up Ben Tate", next(pickups).getStringExtra("title"));
		click(pickups, "CBS");
		assertEquals("cbs", next(pickups).getStringExtra("feed"));
	}

	@Test
	public void articleShowsItsTitleAndLoadsItsAddress() {
		// The extras come as name and value pairs. The page must show the title extra and hand the
		// url extra to its WebView.
		WebViewActivity article = start(WebViewActivity.class, "url", "http://news.example/1", "title", "Tom Brady sharp");
		assertEquals("Tom Brady sharp", text(article, R.id.title_text));
		assertEquals("http://news.example/1", shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void aboutShowsTheApp() {
		AboutActivity about = start(AboutActivity.class);
		assertEquals("About", text(about, R.id.title_text));
		click(about, "Back");
		assertTrue(about.isFinishing());
	}
}
