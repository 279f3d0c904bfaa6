package de.gallafen.stencilart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import d.g_2;
import app.listeners.i_2;
import x.a_2;

public class MainActivity extends g_2 {
    public int cardMargin;
    /**
     * Used as the number of tiles across the frame in modes 4 to 6. It must be at least 1, since
     * bitmapWidth / alphaValue throws ArithmeticException at 0.
     */
    public int alphaValue;
    public int bgRed;
    public int bgGreen;
    public int bgBlue;
    public int bitmapWidth;
    /**
     * Paint alpha for the frame tiles, in the 0 to 255 range that Paint.setAlpha takes.
     */
    public int alpha;
    public int bitmapHeight;
    public int colorRed;
    public int viewWidth;
    public int colorGreen;
    public int viewHeight;
    public int colorBlue;
    public int color2Red;
    public int color2Green;
    public int color2Blue;
    public String imagePath;
    public int cropCount;
    public int backIconRes;
    public boolean fixedCorners;
    public boolean altDrawMode;
    public i_2 bitmapLoader;
    public Bitmap resultBitmap;
    public Drawable backgroundDrawable;
    /**
     * Selects the overlay in composeBitmap: 1 tiled, 2 two-tone tiles, 3 buildRecycledTiles, 4 and
     * 5 frames of tinted tiles, 6 a frame of backgroundDrawable, 7 text, 8 a colour bitmap.
     */
    public int blendMode;
    /**
     * 0 draws the stencil at the origin of the pattern bitmap; any other value centres it in a
     * viewWidth x viewHeight area.
     */
    public int backgroundMode2;

    /**
     * Composes the stencil image with the overlay of the current blend mode on top of the pattern bitmap.
     */
    public final Bitmap composeBitmap() {
        // Dispatches on blendMode. A value of 0, or any value outside 1 to 8, falls through to
        // composeDefaultBitmap. Every other branch returns the pattern bitmap with the stencil
        // drawn into it, so the caller owns that bitmap. The stencil, overlay and tile bitmaps
        // made along the way are recycled here.
        if (blendMode == 0) {
            return composeDefaultBitmap();
        }
        if (blendMode == 1) {
            Bitmap stencilResult = buildStencilBitmap();
            Bitmap backgroundBitmap = buildPatternBitmap();
            Bitmap overlayBitmap = buildTiledBitmap();
            Paint p = new Paint();
            p.setAlpha(alpha);
            Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
            Canvas cc = new Canvas(backgroundBitmap);
            if (backgroundMode2 == 0) {
                // The stencil goes down first and the overlay second, so the overlay covers the
                // stencil wherever both have opaque pixels.
                cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                cc.drawBitmap(overlayBitmap, 0.0f, 0.0f, q);
            } else {
                // The integer division happens before the cast, so an odd difference drops the
                // half pixel: 1081 - 1000 = 81 gives an offset of 40, not 40.5. A bitmap larger
                // than the view gives a negative offset, truncated toward zero.
                float leftoverLeft = (float) ((viewWidth - bitmapWidth) / 2);
                float leftoverTop = (float) ((viewHeight - bitmapHeight) / 2);
                cc.drawBitmap(stencilResult, leftoverLeft, leftoverTop, q);
                cc.drawBitmap(overlayBitmap, leftoverLeft, leftoverTop, q);
            }
            // Recycle only after both drawBitmap calls, since a recycled bitmap cannot be drawn.
            stencilResult.recycle();
            overlayBitmap.recycle();
            return backgroundBitmap;
        }
        if (blendMode != 2) {
            if (blendMode == 3) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Bitmap overlayBitmap = buildRecycledTiles();
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (backgroundMode2 == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                    cc.drawBitmap(overlayBitmap, 0.0f, 0.0f, q);
                } else {
                    float leftoverLeft = (float) ((viewWidth - bitmapWidth) / 2);
                    float leftoverTop = (float) ((viewHeight - bitmapHeight) / 2);
                    cc.drawBitmap(stencilResult, leftoverLeft, leftoverTop, q);
                    cc.drawBitmap(overlayBitmap, leftoverLeft, leftoverTop, q);
                }
                stencilResult.recycle();
                overlayBitmap.recycle();
                return backgroundBitmap;
            }
            if (blendMode == 4) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
                Drawable backDraw = a_2.c(this, cardMargin);
                int rawWidth, rawHeight;
                rawWidth = backDraw.getIntrinsicWidth();
                rawHeight = backDraw.getIntrinsicHeight();
                // The height-to-width ratio keeps tiles in the drawable's proportions. It needs a
                // positive intrinsic width and height, since getIntrinsicWidth returns -1 for
                // drawables without a size.
                float aspect = (float) rawHeight / rawWidth;
                // Example: bitmapWidth 1000, alphaValue 6 and aspect 0.5 give 166 x 83 tiles, and
                // with bitmapHeight 800 that makes 9 rows. A drawHeight of 0 makes the row
                // division throw.
                int drawWidth = bitmapWidth / alphaValue;
                int drawHeight = (int) ((float) drawWidth * aspect);
                int rowsCount = bitmapHeight / drawHeight;
                Bitmap tileRender = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_8888 );
                Canvas cc2 = new Canvas(tileRender);
                backDraw.setBounds(0, 0, drawWidth, drawHeight);
                if (!altDrawMode) {
                    // SRC_ATOP replaces the colour of the drawable's opaque pixels and keeps their
                    // alpha, so the tile keeps its shape in a single colour. With altDrawMode set,
                    // the drawable's own colours are kept.
                    backDraw.setColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.SRC_ATOP);
                }
                backDraw.draw(cc2);
                Paint p = new Paint();
                p.setAlpha(alpha);
                // The frame is drawn into the stencil bitmap itself with paint p, so the tiles
                // carry the alpha and are positioned on the background together with the stencil.
                Canvas cc3 = new Canvas(stencilResult);
                // The width the tiles leave over is spread over the alphaValue - 1 gaps: 1000 - 6
                // * 166 = 4, so 0.8 px per gap. Vertically, 800 - 9 * 83 = 53 over 8 gaps gives
                // 6.625 px. With one tile or one row the divisor is 0 and the spacing is infinite,
                // but the loops that use it then run zero times.
                float horizontalRest = (float) bitmapWidth - ((float) alphaValue * (float) drawWidth);
                float horizontalSpacing = horizontalRest / (float) (alphaValue - 1);
                float verticalRest = (float) bitmapHeight - ((float) rowsCount * (float) drawHeight);
                float verticalSpacing = verticalRest / (float) (rowsCount - 1);

                // Frame the stencil with tiles: top row, bottom row, then left and right columns.
                for (int i = 0; i < alphaValue - 1; ++i) {
                    cc3.drawBitmap(tileRender, (float) i * ((float) drawWidth + horizontalSpacing), 0.0f, p);
                }

                // The last tile of each row is pinned to the right edge rather than placed by the
                // float spacing, so rounding never leaves a gap or an overhang at the border.
                cc3.drawBitmap(tileRender, (float) (bitmapWidth - drawWidth), 0.0f, p);
                float yPos = (float) (bitmapHeight - drawHeight);

                for (int i = 0; i < alphaValue - 1; ++i) {
                    cc3.drawBitmap(tileRender, (float) i * ((float) drawWidth + horizontalSpacing), yPos, p);
                }

                cc3.drawBitmap(tileRender, (float) (bitmapWidth - drawWidth), yPos, p);

                // The side columns run from 1 to rowsCount - 2, skipping the corner tiles that the
                // top and bottom rows already drew.
                for (int i = 1; i < rowsCount - 1; ++i) {
                    cc3.drawBitmap(tileRender, 0.0f, (float) i * ((float) drawHeight + verticalSpacing), p);
                }

                float xPos = (float) (bitmapWidth - drawWidth);

                for (int i = 1; i < rowsCount - 1; ++i) {
                    cc3.drawBitmap(tileRender, xPos, (float) i * ((float) drawHeight + verticalSpacing), p);
                }

                if (backgroundMode2 == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                } else {
                    cc.drawBitmap(stencilResult, (float) ((viewWidth - bitmapWidth) / 2), (float) ((viewHeight - bitmapHeight) / 2), q);
                }

                stencilResult.recycle();
                tileRender.recycle();
                // Removes the tint from backDraw once its tiles are rendered, so later draws of it
                // start untinted.
                backDraw.clearColorFilter();
                return backgroundBitmap;
            }
            if (blendMode == 5) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
                Drawable backDraw = a_2.c(this, cardMargin);
                int rawWidth, rawHeight;
                rawWidth = backDraw.getIntrinsicWidth();
                rawHeight = backDraw.getIntrinsicHeight();
                float aspect = (float) rawHeight / rawWidth;
                int drawW = bitmapWidth / alphaValue;
                int drawH = (int) ((float) drawW * aspect);
                int rowsCount = bitmapHeight / drawH;
                Bitmap firstTile = Bitmap.createBitmap(drawW, drawH, Bitmap.Config.ARGB_8888 );
                Canvas cc2 = new Canvas(firstTile);
                Bitmap drawBitmap2 = Bitmap.createBitmap(drawW, drawH, Bitmap.Config.ARGB_8888 );
                Canvas cc3 = new Canvas(drawBitmap2);
                backDraw.setBounds(0, 0, drawW, drawH);
                // Each tile is rendered right after its filter is set. The second setColorFilter
                // replaces the first, so the draw into cc2 must come before it.
                backDraw.setColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.SRC_ATOP);
                backDraw.draw(cc2);
                backDraw.setColorFilter(Color.rgb(color2Red, color2Green, color2Blue), PorterDuff.Mode.SRC_ATOP);
                backDraw.draw(cc3);
                Paint p = new Paint();
                p.setAlpha(alpha);
                Canvas cc4 = new Canvas(stencilResult);
                // Spacing between tiles, horizontally and vertically
                float xPos;
                float yPos;
                if (fixedCorners) {
                    // An odd row count keeps the first color in all four corners
                    if (rowsCount % 2 == 0) {
                        // Dropping one row widens the vertical gaps. With drawH 75 and
                        // bitmapHeight 800, 10 rows leave 50 px over 9 gaps (about 5.6 px each),
                        // while 9 rows leave 125 px over 8 gaps (15.625 px each).
                        --rowsCount;
                    }

                    // In this mode the corners are always firstTile and only the row count is
                    // adjusted. So with an even alphaValue, the tile left of each right corner is
                    // firstTile as well.
                    xPos = ((float) bitmapWidth - (float) alphaValue * (float) drawW) / (float) (alphaValue - 1);
                    yPos = ((float) bitmapHeight - (float) rowsCount * (float) drawH) / (float) (rowsCount - 1);

                    int i;
                    for (i = 0; i < alphaValue - 1; ++i) {
                        float l = (float) i * ((float) drawW + xPos);

                        if (i % 2 > 0) {
                            cc4.drawBitmap(drawBitmap2, l, 0.0f, p);
                        } else {
                            cc4.drawBitmap(firstTile, l, 0.0f, p);
                        }
                    }
                    cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), 0.0f, p);

                    float t = (float) (bitmapHeight - drawH);
                    for (i = 0; i < alphaValue - 1; ++i) {
                        float l = (float) i * ((float) drawW + xPos);
                        if (i % 2 > 0) {
                            cc4.drawBitmap(drawBitmap2, l, t, p);
                        } else {
                            cc4.drawBitmap(firstTile, l, t, p);
                        }
                    }
                    cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), t, p);

                    for (i = 1; i < rowsCount - 1; ++i) {
                        float l = (float) i * ((float) drawH + yPos);
                        if (i % 2 > 0) {
                            cc4.drawBitmap(drawBitmap2, 0.0f, l, p);
                        } else {
                            cc4.drawBitmap(firstTile, 0.0f, l, p);
                        }
                    }

                    t = (float) (bitmapWidth - drawW);

                    for (i = 1; i < rowsCount - 1; ++i) {
                        float l = (float) i * ((float) drawH + yPos);
                        if (i % 2 > 0) {
                            cc4.drawBitmap(drawBitmap2, t, l, p);
                        } else {
                            cc4.drawBitmap(firstTile, t, l, p);
                        }
                    }
                } else {
                    // Without fixedCorners, each parity case of alphaValue and rowsCount picks the
                    // colours of the corners, the bottom row and the right column so that the two
                    // tiles alternate with no repeat all round the frame, given at least two tiles
                    // per side. The top-left corner is always firstTile. This works because the
                    // ring holds 2 * alphaValue + 2 * rowsCount - 4 tiles, which is always even.
                    if (alphaValue % 2 == 0 && rowsCount % 2 == 0) {
                        xPos = ((float) bitmapWidth - (float) alphaValue * (float) drawW) / (float) (alphaValue - 1);
                        yPos = ((float) bitmapHeight - (float) rowsCount * (float) drawH) / (float) (rowsCount - 1);

                        int i;
                        for (i = 0; i < alphaValue - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, 0.0f, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, 0.0f, p);
                            }
                        }
                        cc4.drawBitmap(drawBitmap2, (float) (bitmapWidth - drawW), 0.0f, p);

                        float t = (float) (bitmapHeight - drawH);
                        for (i = 0; i < alphaValue - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                // The bottom row's colours are swapped relative to the top row
                                // here, so the bottom-left corner continues the alternation of the
                                // left column.
                                cc4.drawBitmap(firstTile, l, t, p);
                            } else {
                                cc4.drawBitmap(drawBitmap2, l, t, p);
                            }
                        }
                        cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), t, p);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, 0.0f, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, 0.0f, l, p);
                            }
                        }

                        t = (float) (bitmapWidth - drawW);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(firstTile, t, l, p);
                            } else {
                                cc4.drawBitmap(drawBitmap2, t, l, p);
                            }
                        }
                    }

                    if (alphaValue % 2 > 0 && rowsCount % 2 > 0) {
                        xPos = ((float) bitmapWidth - (float) alphaValue * (float) drawW) / (float) (alphaValue - 1);
                        yPos = ((float) bitmapHeight - (float) rowsCount * (float) drawH) / (float) (rowsCount - 1);

                        int i;
                        for (i = 0; i < alphaValue - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, 0.0f, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, 0.0f, p);
                            }
                        }
                        cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), 0.0f, p);

                        float t = (float) (bitmapHeight - drawH);
                        for (i = 0; i < alphaValue - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, t, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, t, p);
                            }
                        }
                        cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), t, p);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, 0.0f, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, 0.0f, l, p);
                            }
                        }

                        t = (float) (bitmapWidth - drawW);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, t, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, t, l, p);
                            }
                        }
                    }

                    if (alphaValue % 2 == 0 && rowsCount % 2 > 0) {
                        xPos = ((float) bitmapWidth - (float) alphaValue * (float) drawW) / (float) (alphaValue - 1);
                        yPos = ((float) bitmapHeight - (float) rowsCount * (float) drawH) / (float) (rowsCount - 1);

                        int i;
                        for (i = 0; i < alphaValue - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, 0.0f, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, 0.0f, p);
                            }
                        }
                        cc4.drawBitmap(drawBitmap2, (float) (bitmapWidth - drawW), 0.0f, p);

                        float t = (float) (bitmapHeight - drawH);
                        for (i = 0; i < alphaValue - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, t, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, t, p);
                            }
                        }
                        cc4.drawBitmap(drawBitmap2, (float) (bitmapWidth - drawW), t, p);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, 0.0f, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, 0.0f, l, p);
                            }
                        }

                        t = (float) (bitmapWidth - drawW);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(firstTile, t, l, p);
                            } else {
                                cc4.drawBitmap(drawBitmap2, t, l, p);
                            }
                        }
                    }

                    if (alphaValue % 2 > 0 && rowsCount % 2 == 0) {
                        xPos = ((float) bitmapWidth - (float) alphaValue * (float) drawW) / (float) (alphaValue - 1);

                        yPos = ((float) bitmapHeight - (float) rowsCount * (float) drawH) / (float) (rowsCount - 1);

                        int i;
                        for (i = 0; i < alphaValue - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, 0.0f, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, 0.0f, p);
                            }
                        }
                        cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), 0.0f, p);

                        float t = (float) (bitmapHeight - drawH);
                        for (i = 0; i < alphaValue - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(firstTile, l, t, p);
                            } else {
                                cc4.drawBitmap(drawBitmap2, l, t, p);
                            }
                        }
                        cc4.drawBitmap(drawBitmap2, (float) (bitmapWidth - drawW), t, p);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, 0.0f, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, 0.0f, l, p);
                            }
                        }

                        t = (float) (bitmapWidth - drawW);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, t, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, t, l, p);
                            }
                        }
                    }
                }

                if (backgroundMode2 == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                } else {
                    cc.drawBitmap(stencilResult, (float) ((viewWidth - bitmapWidth) / 2), (float) ((viewHeight - bitmapHeight) / 2), q);
                }

                stencilResult.recycle();
                firstTile.recycle();
                drawBitmap2.recycle();
                backDraw.clearColorFilter();
                return backgroundBitmap;
            }
            if (blendMode == 6) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Clears any tint left on backgroundDrawable, so this frame uses the drawable's
                // own colours.
                backgroundDrawable.clearColorFilter();
                int rawWidth, rawHeight;
                rawWidth = backgroundDrawable.getIntrinsicWidth();
                rawHeight = backgroundDrawable.getIntrinsicHeight();
                float aspect = (float) rawHeight / rawWidth;
                // Same tile geometry and frame order as mode 4, but using backgroundDrawable
                // untinted instead of the drawable from a_2.c.
                int drawWidth = bitmapWidth / alphaValue;
                int drawHeight = (int) ((float) drawWidth * aspect);
                int rowsCount = bitmapHeight / drawHeight;
                Bitmap tileRender2 = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_8888 );
                Canvas cc2 = new Canvas(tileRender2);
                backgroundDrawable.setBounds(0, 0, drawWidth, drawHeight);
                backgroundDrawable.draw(cc2);
                Paint p = new Paint();
                p.setAlpha(alpha);
                Canvas cc3 = new Canvas(stencilResult);
                float horizontalRest = (float) bitmapWidth - (float) alphaValue * (float) drawWidth;
                float horizontalSpacing = horizontalRest / (float) (alphaValue - 1);
                float verticalRest = (float) bitmapHeight - (float) rowsCount * (float) drawHeight;
                float verticalSpacing = verticalRest / (float) (rowsCount - 1);

                for (int i = 0; i < alphaValue - 1; ++i) {
                    cc3.drawBitmap(tileRender2, (float) i * ((float) drawWidth + horizontalSpacing), 0.0f, p);
                }

                cc3.drawBitmap(tileRender2, (float) (bitmapWidth - drawWidth), 0.0f, p);
                float yPos = (float) (bitmapHeight - drawHeight);

                for (int i = 0; i < alphaValue - 1; ++i) {
                    cc3.drawBitmap(tileRender2, (float) i * ((float) drawWidth + horizontalSpacing), yPos, p);
                }

                cc3.drawBitmap(tileRender2, (float) (bitmapWidth - drawWidth), yPos, p);

                for (int i = 1; i < rowsCount - 1; ++i) {
                    cc3.drawBitmap(tileRender2, 0.0f, (float) i * ((float) drawHeight + verticalSpacing), p);
                }

                float xPos = (float) (bitmapWidth - drawWidth);

                for (int i = 1; i < rowsCount - 1; ++i) {
                    cc3.drawBitmap(tileRender2, xPos, (float) i * ((float) drawHeight + verticalSpacing), p);
                }

                if (backgroundMode2 == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                } else {
                    cc.drawBitmap(stencilResult, (float) ((viewWidth - bitmapWidth) / 2), (float) ((viewHeight - bitmapHeight) / 2), q);
                }

                stencilResult.recycle();
                tileRender2.recycle();
                return backgroundBitmap;
            }
            if (blendMode == 7) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Bitmap overlayBitmap = buildTextBitmap();
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (backgroundMode2 == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                    cc.drawBitmap(overlayBitmap, 0.0f, 0.0f, q);
                } else {
                    float leftoverLeft = (float) ((viewWidth - bitmapWidth) / 2);
                    float leftoverTop = (float) ((viewHeight - bitmapHeight) / 2);
                    cc.drawBitmap(stencilResult, leftoverLeft, leftoverTop, q);
                    cc.drawBitmap(overlayBitmap, leftoverLeft, leftoverTop, q);
                }

                stencilResult.recycle();
                overlayBitmap.recycle();
                return backgroundBitmap;
            }
            if (blendMode == 8) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Bitmap overlayBitmap = createColorBitmap();
                Paint p = new Paint();
                p.setAlpha(alpha);
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);

                if (backgroundMode2 == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                    cc.drawBitmap(overlayBitmap, 0.0f, 0.0f, q);
                } else {
                    float leftoverLeft = (float) ((viewWidth - bitmapWidth) / 2);
                    float leftoverTop = (float) ((viewHeight - bitmapHeight) / 2);
                    cc.drawBitmap(stencilResult, leftoverLeft, leftoverTop, q);
                    cc.drawBitmap(overlayBitmap, leftoverLeft, leftoverTop, q);
                }

                stencilResult.recycle();
                overlayBitmap.recycle();
                return backgroundBitmap;
            }
            return composeDefaultBitmap();
        } else {
            // blendMode 2 reaches this branch through the blendMode != 2 test above.
            Bitmap stencilResult = buildStencilBitmap();
            Bitmap backgroundBitmap = buildPatternBitmap();
            Bitmap overlayBitmap = buildTwoToneTiles();
            Canvas cc = new Canvas(backgroundBitmap);
            Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (backgroundMode2 == 0) {
                cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                cc.drawBitmap(overlayBitmap, 0.0f, 0.0f, q);
            } else {
                float leftoverLeft = (float) ((viewWidth - bitmapWidth) / 2);
                float leftoverTop = (float) ((viewHeight - bitmapHeight) / 2);
                cc.drawBitmap(stencilResult, leftoverLeft, leftoverTop, q);
                cc.drawBitmap(overlayBitmap, leftoverLeft, leftoverTop, q);
            }

            stencilResult.recycle();
            overlayBitmap.recycle();
            return backgroundBitmap;
        }
    }
}
