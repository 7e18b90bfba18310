// Stand-in for org.andengine.d.a.c, the game engine's TMX map loader (obfuscated name). Written
// from this project's callers. It reads a map from an asset with an XML pull parser: one empty
// layer per <layer>, and each <objectgroup> with its <object>s (type, or name when there is
// no type; integer x and y). Tiles and tilesets are not read, so the texture manager, options,
// buffer manager and tile listener are unused. Any failure is thrown as the load exception.
package org.andengine.d.a;

import android.content.res.AssetManager;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class c {

    /** Told of each tile that has properties. */
    public interface a {
        void a(n pMap, a_2 pLayer, k pTile, i<l> pProperties);
    }

    private final AssetManager assetManager;

    public c(AssetManager pAssetManager, org.andengine.engine.Engine pTextureManager, org.andengine.opengl.d.g pOptions,
            org.andengine.opengl.e.g pVertexBufferObjectManager, a pListener) {
        assetManager = pAssetManager;
    }

    /** Loads a map from an asset. */
    public n a(String pAssetPath) throws org.andengine.d.a.a.b.b {
        try (InputStream in = assetManager.open(pAssetPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            n map = new n();
            e group = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("layer".equals(tag)) {
                    map.i().add(new a_2());
                } else if ("objectgroup".equals(tag)) {
                    group = new e();
                    map.j().add(group);
                } else if ("object".equals(tag) && group != null) {
                    String type = parser.getAttributeValue(null, "type");
                    // When the type is missing, the name is used in its place, unlike AndEngine's
                    // loader, which keeps type and name apart and leaves the type null.
                    group.d().add(new d(type != null ? type : parser.getAttributeValue(null, "name"),
                            Integer.parseInt(parser.getAttributeValue(null, "x")),
                            Integer.parseInt(parser.getAttributeValue(null, "y"))));
                }
            }
            return map;
        } catch (Exception ex) {
            throw new org.andengine.d.a.a.b.b(ex);
        }
    }
}
