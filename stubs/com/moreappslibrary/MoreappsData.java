// Stand-in for the maker's cross-promotion library's MoreappsData (not served): a small working
// replacement written from its callers. It fetches a feed of apps over HTTP on a background
// thread, parses it, downloads the images of the kind asked into getFilesDir(), and only then
// reports getVAlBool() true.
//
// Feed format (one <app> element per app, in any root element; an attribute a feed does not need
// may be left out, and its list then holds null at that place):
//   <moreapps>
//     <app name="App name" icon="app_icon.png" link="https://play.google.com/store/apps/details?id=x"
//          campaign="Campaign" longdesc="Long description" buttontext="Install"
//          bigbanner="app_banner.png" buttoncolor="#2E7D32" textcolor="#FFFFFF" />
//   </moreapps>
// icon and bigbanner are plain file names: each image is fetched from the feed's URL resolved
// against that name (the folder of the feed) and saved under that name in getFilesDir(); a name
// that is not a plain file name is skipped. A feed that cannot be fetched or parsed leaves
// getVAlBool() false; an image that fails is left missing for DownloadImageAgain.
//
// The hosts named in the code are not reachable here: the Java system property "moreapps.base"
// (for example "http://127.0.0.1:8080"), when set, replaces the scheme and host of the feed URL,
// keeping its path and query.
package com.moreappslibrary;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MoreappsData {

    static final String TAG = "MoreappsData";

    Context context;
    URL feedUrl;
    volatile boolean valBool = false;
    volatile boolean closed = false;

    ArrayList<String> appName = new ArrayList<>();
    ArrayList<String> icon = new ArrayList<>();
    ArrayList<String> appLink = new ArrayList<>();
    ArrayList<String> campaignName = new ArrayList<>();
    ArrayList<String> longDescription = new ArrayList<>();
    ArrayList<String> buttonText = new ArrayList<>();
    ArrayList<String> bigBanner1 = new ArrayList<>();
    ArrayList<String> installButtonColor = new ArrayList<>();
    ArrayList<String> installTextColor = new ArrayList<>();

    public MoreappsData(Context context) {
        this.context = context;
    }

    // The flags pick the images to download: icons = 1 for the icons, bigBanners = 1 for the big
    // banners; flag2 and flag4 name kinds that no caller asks for.
    public void getXMLString(Context context, final String url, String type, final int icons, int flag2, final int bigBanners, int flag4) {
        closed = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String base = System.getProperty("moreapps.base");
                    URL u = new URL(url);
                    feedUrl = base != null ? new URL(base + u.getFile()) : u;
                    parse(feedUrl);
                    downloadImages(icons == 1, bigBanners == 1);
                    if (!closed) {
                        valBool = true;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "feed " + url + " failed", e);
                }
            }
        }).start();
    }

    void parse(URL url) throws Exception {
        ArrayList<String> name = new ArrayList<>(), ic = new ArrayList<>(), link = new ArrayList<>(),
                campaign = new ArrayList<>(), desc = new ArrayList<>(), btn = new ArrayList<>(),
                banner = new ArrayList<>(), btncolor = new ArrayList<>(), textcolor = new ArrayList<>();
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(conn.getInputStream(), null);
            for (int ev = xpp.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xpp.next()) {
                if (ev == XmlPullParser.START_TAG && xpp.getName().equals("app")) {
                    name.add(xpp.getAttributeValue(null, "name"));
                    ic.add(xpp.getAttributeValue(null, "icon"));
                    link.add(xpp.getAttributeValue(null, "link"));
                    campaign.add(xpp.getAttributeValue(null, "campaign"));
                    desc.add(xpp.getAttributeValue(null, "longdesc"));
                    btn.add(xpp.getAttributeValue(null, "buttontext"));
                    banner.add(xpp.getAttributeValue(null, "bigbanner"));
                    btncolor.add(xpp.getAttributeValue(null, "buttoncolor"));
                    textcolor.add(xpp.getAttributeValue(null, "textcolor"));
                }
            }
        } finally {
            conn.disconnect();
        }
        appName = name;
        icon = ic;
        appLink = link;
        campaignName = campaign;
        longDescription = desc;
        buttonText = btn;
        bigBanner1 = banner;
        installButtonColor = btncolor;
        installTextColor = textcolor;
    }

    // Downloads each image of the kinds asked that is not yet in getFilesDir(). A file is written
    // under a temporary name and renamed when complete, so a reader never sees half of it.
    void downloadImages(boolean icons, boolean bigBanners) {
        ArrayList<String> names = new ArrayList<>();
        if (icons) {
            names.addAll(icon);
        }
        if (bigBanners) {
            names.addAll(bigBanner1);
        }
        File dir = context.getFilesDir();
        for (String n : names) {
            if (closed) {
                return;
            }
            if (n == null || !dir.equals(new File(dir, n).getParentFile())) {
                continue;
            }
            File file = new File(dir, n);
            if (file.exists()) {
                continue;
            }
            File part = new File(dir, n + ".part");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(feedUrl, n).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int len; (len = in.read(buf)) > 0; ) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    conn.disconnect();
                }
                part.renameTo(file);
            } catch (Exception e) {
                Log.e(TAG, "image " + n + " failed", e);
                part.delete();
            }
        }
    }

    public void DownloadImageAgain(final String type) {
        closed = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadImages(type.equals("icon"), type.equals("popupbanner"));
            }
        }).start();
    }

    public void CloseParserMA() {
        closed = true;
    }

    public boolean getVAlBool() {
        return valBool;
    }

    public ArrayList<String> getAppName() {
        return appName;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    public ArrayList<String> getAppLink() {
        return appLink;
    }

    public ArrayList<String> getCampaignName() {
        return campaignName;
    }

    public ArrayList<String> getLongDescription() {
        return longDescription;
    }

    public ArrayList<String> getButtonText() {
        return buttonText;
    }

    public ArrayList<String> getBigBanner1() {
        return bigBanner1;
    }

    public ArrayList<String> getInstallButtonColor() {
        return installButtonColor;
    }

    public ArrayList<String> getInstallTextColor() {
        return installTextColor;
    }
}
