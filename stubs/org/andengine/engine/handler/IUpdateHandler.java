// Stand-in for org.andengine.engine.handler.IUpdateHandler, the game engine's per-frame callback
// under its plain name. Written from this project's callers; the engine stores it as d_2.
package org.andengine.engine.handler;

public interface IUpdateHandler extends org.andengine.b.b.d_2 {
}
