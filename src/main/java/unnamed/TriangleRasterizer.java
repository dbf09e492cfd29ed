/*
 * Scan-converts triangles into Drawing.pixels, treating each x argument as a row number and each y
 * argument as a column. Every public draw method turns the three edges into column-per-row slopes
 * with 14 fractional bits, starts from the vertex with the smallest row, and clamps rows to 0 and
 * ColorTable.clipLimit. It then walks the rows from the top vertex to the middle one and on to the
 * bottom one, passing one span per row to a private span writer. The textured methods first set
 * the isTransparent and isClipped fields, which their span writers read to pick the texture size
 * and how zero texels are handled, and they draw through drawFace when a texture has no pixel
 * array. Each span writer clips columns to ColorTable.spanLimit when ColorTable.clipping is set
 * and writes through writePixel.
 */
package unnamed;

/**
 * palette, isTransparent, isClipped and writePixel are not declared here, so they come from a
 * supertype. All four public methods are final and pass Drawing.pixels to the span writers at
 * indices built from ColorTable.rowOffsets and Drawing.stride, reading clip limits, origins and
 * scale from static ColorTable fields on each call.
 */
public class TriangleRasterizer extends AbstractRasterizer {
    public TriangleRasterizer(RenderTarget target) { super(target); }

    /**
     * Draws a face whose colour value is interpolated across it and looked up in palette by
     * drawAlphaSpan. c0, c1 and c2 are palette positions, carried with 8 fractional bits. Nothing
     * is drawn when the three vertices are collinear or when the top vertex is at or past
     * ColorTable.clipLimit. Rows above row 0 are skipped by advancing the edges in one step.
     * The row of the bottom vertex itself is not drawn, so a face covers rows top through bottom -
     * 1.
     */
    @Override
    public final void drawFace(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2) {
        // Rows are indexed by x (rowOffsets[x0]) and span columns come from y, so dy0 and dy1 are
        // column differences and dx0 and dx1 are row differences, both measured from vertex 0
        // toward vertices 1 and 2.
        int dy0 = y1 - y0, dx0 = x1 - x0;
        int dy1 = y2 - y0, dx1 = x2 - x0;
        // dc0 and dc1 are the palette-position differences over the same two edges; the
        // determinant step below turns them into a per-column and a per-row gradient.
        int dc0 = c1 - c0, dc1 = c2 - c0;
        int slope12, slope01, slope02;

        // Each slope is the column change per row along one edge, with 14 fractional bits. An edge
        // from column 10 at row 0 to column 30 at row 10 gives (20 << 14) / 10 = 32768, two
        // columns per row. Division truncates toward zero, so each row's step is off by less than
        // one unit of 2^-14 column. An edge whose ends share a row gets 0.
        if (x2 != x1) slope12 = ((y2 - y1) << 14) / (x2 - x1);
        else slope12 = 0;
        if (x1 != x0) slope01 = (dy0 << 14) / dx0;
        else slope01 = 0;
        if (x2 != x0) slope02 = (dy1 << 14) / dx1;
        else slope02 = 0;

        int det;
        // det is the cross product of the two edge vectors from vertex 0, twice the signed area of
        // the face. It divides both gradients below, so the zero case has to be excluded before
        // they are computed.
        if ((det = dy0 * dx1 - dy1 * dx0) != 0) {
            // Solving dc0 = a*dy0 + b*dx0 and dc1 = a*dy1 + b*dx1 by Cramer's rule gives a
            // per-column change (dcdx) and a per-row change (dcdy), both with 8 fractional bits.
            // With vertex 0 at row 0 column 0, vertex 1 at row 10 column 20, vertex 2 at row 20
            // column 0, and c0, c1, c2 = 0, 10, 20: det = 20*20 - 0*10 = 400, dcdx = ((10*20 -
            // 20*10) << 8) / 400 = 0, and dcdy = ((20*20 - 10*0) << 8) / 400 = 256, one palette
            // step per row. This matches vertex 1's value of 10.
            int dcdx = ((dc0 * dx1 - dc1 * dx0) << 8) / det;
            int dcdy = ((dc1 * dy0 - dc0 * dy1) << 8) / det;
            // rowOffsets[r] is used as the index of the first pixel of row r, so it needs an entry
            // for every start row from 0 up to clipLimit - 1. Later rows are reached by adding
            // Drawing.stride.
            int[] rowOffsets = ColorTable.rowOffsets;
            int clipLimit = ColorTable.clipLimit;

            // Start from the vertex on the first row and walk down both edges.
            if (x0 <= x1 && x0 <= x2) {
                // Vertex 0 is the top vertex here, including ties with vertex 1 or 2. Clamping the
                // other two rows to clipLimit shortens the row counts below so the last row walked
                // is clipLimit - 1. The edge positions are unaffected, because they are stepped
                // from the top.
                if (x0 < clipLimit) {
                    if (x1 > clipLimit) x1 = clipLimit;
                    if (x2 > clipLimit) x2 = clipLimit;
                    // shade is the palette position at column 0 of row x0 with 8 fractional bits:
                    // c0 << 8, moved back y0 columns, plus one extra column step. drawAlphaSpan
                    // adds xStart * dcdx, so a span starting at column y0 reads (c0 << 8) + dcdx.
                    // With c0 = 5, y0 = 4 and dcdx = 64, shade is 1280 - 256 + 64 = 1088, and
                    // column 4 reads 1088 + 256 = 1344.
                    int shade = dcdx + ((c0 << 8) - dcdx * y0);

                    // Vertex 1 is the middle vertex when x1 < x2. When x1 equals x2, the other
                    // branch is taken: vertex 2 is treated as the middle and the lower part has no
                    // rows.
                    if (x1 < x2) {
                        int edge01;
                        // Both edges that leave the top vertex start at its column, in 14-bit
                        // fixed point.
                        int edge02 = edge01 = y0 << 14;
                        // Subtracting slope times a negative x0 adds -x0 rows of movement, and
                        // shade moves by -x0 per-row steps too, so row 0 starts with the values
                        // the walk would have reached. Example: x0 = -5 and slope02 = 32768 add
                        // 163840, ten columns, to edge02.
                        if (x0 < 0) {
                            edge02 -= slope02 * x0;
                            edge01 -= slope01 * x0;
                            shade -= dcdy * x0;
                            x0 = 0;
                        }

                        // edge12 is only walked from row x1 on, so it starts at the middle
                        // vertex's column and gets its own catch-up when that vertex is also above
                        // row 0. Setting x1 to 0 then makes n1 = x1 - x0 zero, and the upper part
                        // is skipped.
                        int edge12 = y1 << 14;
                        if (x1 < 0) {
                            edge12 -= slope12 * x1;
                            x1 = 0;
                        }

                        // Picks the left edge. A smaller slope means the column grows more slowly
                        // down the rows, so with upper rows to draw, edge02 is left of edge01 when
                        // slope02 < slope01. When x1 equals x0 (a flat top, or both rows clamped
                        // to 0), no upper rows are drawn, and the two edges meeting at vertex 2
                        // are compared instead. edge02 is left when its slope is larger, since it
                        // has to close in on vertex 2 from the left.
                        if (x1 != x0 && slope02 < slope01 || x1 == x0 && slope02 > slope12) {
                            // n1 counts the rows from x0 to x1 - 1 and n2 those from x1 to x2 - 1.
                            // With x0 = 0, x1 = 10 and x2 = 20, each part has 10 rows. If the
                            // whole face is above row 0, n2 comes out negative and the lower loop
                            // runs zero times.
                            int n2 = x2 - x1;
                            int n1 = x1 - x0;
                            int row = rowOffsets[x0];

                            // The upper loop pre-decrements n1, so it runs exactly n1 times before
                            // switching to the lower loop. The lower loop keeps stepping edge02,
                            // shade and row, and uses edge12 in place of edge01. Both loops end by
                            // returning from drawFace.
                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        // edge >> 14 keeps the whole column, rounding toward
                                        // negative infinity for negative positions. drawAlphaSpan
                                        // draws up to but not including the right end, and skips
                                        // the row when the rounded ends have crossed.
                                        drawAlphaSpan(Drawing.pixels, row, edge02 >> 14, edge12 >> 14, shade, dcdx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shade += dcdy;
                                        // Drawing.stride is the distance from one row's first
                                        // pixel to the next row's in Drawing.pixels.
                                        row += Drawing.stride;
                                    }
                                    return;
                                }

                                // shade always holds the column-0 value of the current row and
                                // grows by dcdy per row, while dcdx is passed along unchanged as
                                // the per-column step.
                                drawAlphaSpan(Drawing.pixels, row, edge02 >> 14, edge01 >> 14, shade, dcdx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shade += dcdy;
                                row += Drawing.stride;
                            }
                        } else {
                            // Mirror of the branch above: edge01 and then edge12 are on the left
                            // and edge02 on the right, with the same row counts.
                            int n2 = x2 - x1;
                            int n1 = x1 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawAlphaSpan(Drawing.pixels, row, edge12 >> 14, edge02 >> 14, shade, dcdx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shade += dcdy;
                                        row += Drawing.stride;
                                    }
                                    return;
                                }

                                drawAlphaSpan(Drawing.pixels, row, edge01 >> 14, edge02 >> 14, shade, dcdx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shade += dcdy;
                                row += Drawing.stride;
                            }
                        }
                    } else {
                        // Here vertex 2 is the middle and vertex 1 the bottom, or both share a
                        // row. Clipping of the top vertex is the same as above; edge12 now runs
                        // from vertex 2 down to vertex 1.
                        int edge01;
                        int edge02 = edge01 = y0 << 14;
                        if (x0 < 0) {
                            edge02 -= slope02 * x0;
                            edge01 -= slope01 * x0;
                            shade -= dcdy * x0;
                            x0 = 0;
                        }

                        // slope12 is the same whichever end it is measured from, because both
                        // differences change sign together, so stepping from vertex 2 toward
                        // vertex 1 uses it unchanged.
                        int edge12 = y2 << 14;
                        if (x2 < 0) {
                            edge12 -= x2 * slope12;
                            x2 = 0;
                        }

                        // Left-edge test for this vertex order. With upper rows, edge02 is left
                        // when slope02 < slope01. When x2 equals x0, the upper part is empty and
                        // the two edges meeting at vertex 1 are compared: edge12 is left when its
                        // slope is the larger one.
                        if (x2 != x0 && slope02 < slope01 || x2 == x0 && slope12 > slope01) {
                            // n1 counts the rows from x0 to x2 - 1 above the middle vertex, and n2
                            // the rows from x2 to x1 - 1 below it.
                            int n2 = x1 - x2;
                            int n1 = x2 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        // In the lower part edge12 takes over the left side from
                                        // edge02, while edge01 keeps running to the bottom vertex
                                        // on the right.
                                        drawAlphaSpan(Drawing.pixels, row, edge12 >> 14, edge01 >> 14, shade, dcdx);
                                        edge12 += slope12;
                                        edge01 += slope01;
                                        shade += dcdy;
                                        row += Drawing.stride;
                                    }
                                    return;
                                }

                                drawAlphaSpan(Drawing.pixels, row, edge02 >> 14, edge01 >> 14, shade, dcdx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shade += dcdy;
                                row += Drawing.stride;
                            }
                        } else {
                            // Mirror case: edge01 is on the left in both parts, with edge02 and
                            // then edge12 on the right.
                            int n2 = x1 - x2;
                            int n1 = x2 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawAlphaSpan(Drawing.pixels, row, edge01 >> 14, edge12 >> 14, shade, dcdx);
                                        edge12 += slope12;
                                        edge01 += slope01;
                                        shade += dcdy;
                                        row += Drawing.stride;
                                    }
                                    return;
                                }

                                drawAlphaSpan(Drawing.pixels, row, edge01 >> 14, edge02 >> 14, shade, dcdx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shade += dcdy;
                                row += Drawing.stride;
                            }
                        }
                    }
                }
            } else if (x1 <= x2) {
                // Vertex 1 is the top vertex. Vertex 0 is strictly below it, since x0 <= x1
                // together with x1 <= x2 would have satisfied the first test; vertex 2 is at or
                // below it. Rows past clipLimit are clamped as in the vertex-0 branch.
                if (x1 < clipLimit) {
                    if (x2 > clipLimit) x2 = clipLimit;
                    if (x0 > clipLimit) x0 = clipLimit;
                    // Same column-0 start as the vertex-0 case, taken from c1 and y1. dcdx and
                    // dcdy describe one plane, so they do not depend on which vertex the walk
                    // starts from.
                    int shade = (c1 << 8) - y1 * dcdx + dcdx;

                    // x2 < x0 means vertex 2 is the middle and vertex 0 the bottom; with x2 equal
                    // to x0, the else branch runs instead.
                    if (x2 < x0) {
                        int edge12;
                        // edge01 and edge12 both leave vertex 1. A negative x1 advances both of
                        // them, and shade, to row 0, as in the vertex-0 case.
                        int edge01 = edge12 = y1 << 14;
                        if (x1 < 0) {
                            edge01 -= slope01 * x1;
                            edge12 -= slope12 * x1;
                            shade -= dcdy * x1;
                            x1 = 0;
                        }

                        // edge02 is the lower-part edge, walked from vertex 2 down to vertex 0.
                        int edge02 = y2 << 14;
                        if (x2 < 0) {
                            edge02 -= x2 * slope02;
                            x2 = 0;
                        }

                        // With upper rows, edge01 is left when slope01 < slope12. When x2 equals
                        // x1, the edges meeting at vertex 0 are compared instead, and edge01 is
                        // left when its slope is the larger one.
                        if (x2 != x1 && slope01 < slope12 || x2 == x1 && slope01 > slope02) {
                            // n1 is the rows from x1 to x2 - 1 between the top and middle
                            // vertices, and n2 the rows from x2 to x0 - 1 down to the bottom
                            // vertex.
                            int n2 = x0 - x2;
                            int n1 = x2 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        // Lower part: edge02 replaces edge12 on the right while
                                        // edge01 continues on the left.
                                        drawAlphaSpan(Drawing.pixels, row, edge01 >> 14, edge02 >> 14, shade, dcdx);
                                        edge01 += slope01;
                                        edge02 += slope02;
                                        shade += dcdy;
                                        row += Drawing.stride;
                                    }
                                    return;
                                }

                                drawAlphaSpan(Drawing.pixels, row, edge01 >> 14, edge12 >> 14, shade, dcdx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shade += dcdy;
                                row += Drawing.stride;
                            }
                        } else {
                            // Mirror case: edge12 and then edge02 are on the left, edge01 on the
                            // right.
                            int n2 = x0 - x2;
                            int n1 = x2 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawAlphaSpan(Drawing.pixels, row, edge02 >> 14, edge01 >> 14, shade, dcdx);
                                        edge01 += slope01;
                                        edge02 += slope02;
                                        shade += dcdy;
                                        row += Drawing.stride;
                                    }
                                    return;
                                }

                                drawAlphaSpan(Drawing.pixels, row, edge12 >> 14, edge01 >> 14, shade, dcdx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shade += dcdy;
                                row += Drawing.stride;
                            }
                        }
                    } else {
                        // Vertex 0 is the middle and vertex 2 the bottom (x0 <= x2). In this
                        // branch vertex 0 cannot share vertex 1's row.
                        int edge12;
                        int edge01 = edge12 = y1 << 14;
                        if (x1 < 0) {
                            edge01 -= slope01 * x1;
                            edge12 -= slope12 * x1;
                            shade -= dcdy * x1;
                            x1 = 0;
                        }

                        // edge02 starts at vertex 0 and runs down to vertex 2 in the lower part. A
                        // negative x0 advances only this edge, because shade and the other two
                        // edges were already moved from vertex 1.
                        int edge02 = y0 << 14;
                        if (x0 < 0) {
                            edge02 -= slope02 * x0;
                            x0 = 0;
                        }

                        // Only the slopes are compared. Vertex 0 lies strictly below vertex 1 in
                        // this branch, so the equal-row case handled by the other branches cannot
                        // occur before clipping. edge01 is left when it grows more slowly than
                        // edge12.
                        if (slope01 < slope12) {
                            // n1 is the rows from x1 to x0 - 1, and n2 the rows from x0 to x2 - 1.
                            int n2 = x2 - x0;
                            int n1 = x0 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        // edge02 takes over the left side from edge01 at the
                                        // middle vertex; edge12 stays on the right for the whole
                                        // face.
                                        drawAlphaSpan(Drawing.pixels, row, edge02 >> 14, edge12 >> 14, shade, dcdx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shade += dcdy;
                                        row += Drawing.stride;
                                    }
                                    return;
                                }

                                drawAlphaSpan(Drawing.pixels, row, edge01 >> 14, edge12 >> 14, shade, dcdx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shade += dcdy;
                                row += Drawing.stride;
                            }
                        } else {
                            // Mirror case: edge12 is on the left throughout, with edge01 and then
                            // edge02 on the right.
                            int n2 = x2 - x0;
                            int n1 = x0 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawAlphaSpan(Drawing.pixels, row, edge12 >> 14, edge02 >> 14, shade, dcdx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shade += dcdy;
                                        row += Drawing.stride;
                                    }
                                    return;
                                }

                                drawAlphaSpan(Drawing.pixels, row, edge12 >> 14, edge01 >> 14, shade, dcdx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shade += dcdy;
                                row += Drawing.stride;
                            }
                        }
                    }
                }
            } else if (x2 < clipLimit) {
                // Only the two lower vertices can exceed clipLimit here, so only their rows are
                // clamped.
                if (x0 > clipLimit) x0 = clipLimit;
                if (x1 > clipLimit) x1 = clipLimit;
                // Column-0 start for row x2, built from c2 and y2 in the same way as for the other
                // top vertices.
                int shade = dcdx + ((c2 << 8) - dcdx * y2);

                // x0 < x1 means vertex 0 is the middle and vertex 1 the bottom. Equal rows take
                // the else branch, whose lower part is then empty.
                if (x0 < x1) {
                    int edge02;
                    // edge12 and edge02 both leave vertex 2, so only they and shade need the
                    // catch-up when x2 is negative.
                    int edge12 = edge02 = y2 << 14;
                    if (x2 < 0) {
                        edge12 -= x2 * slope12;
                        edge02 -= x2 * slope02;
                        shade -= x2 * dcdy;
                        x2 = 0;
                    }

                    // edge01 covers the lower part, from vertex 0 to vertex 1.
                    int edge01 = y0 << 14;
                    if (x0 < 0) {
                        edge01 -= slope01 * x0;
                        x0 = 0;
                    }

                    // Vertex 2 is strictly the top, so the sides follow from the slopes alone:
                    // edge12 is left when slope12 < slope02.
                    if (slope12 < slope02) {
                        // n1 is the rows from x2 to x0 - 1, and n2 the rows from x0 to x1 - 1.
                        int n2 = x1 - x0;
                        int n1 = x0 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    // In the lower part edge01 replaces edge02 on the right, while
                                    // edge12 runs the full height on the left.
                                    drawAlphaSpan(Drawing.pixels, row, edge12 >> 14, edge01 >> 14, shade, dcdx);
                                    edge12 += slope12;
                                    edge01 += slope01;
                                    shade += dcdy;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            drawAlphaSpan(Drawing.pixels, row, edge12 >> 14, edge02 >> 14, shade, dcdx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shade += dcdy;
                            row += Drawing.stride;
                        }
                    } else {
                        // Mirror case: edge02 and then edge01 are on the left, edge12 on the
                        // right.
                        int n2 = x1 - x0;
                        int n1 = x0 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    drawAlphaSpan(Drawing.pixels, row, edge01 >> 14, edge12 >> 14, shade, dcdx);
                                    edge12 += slope12;
                                    edge01 += slope01;
                                    shade += dcdy;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            drawAlphaSpan(Drawing.pixels, row, edge02 >> 14, edge12 >> 14, shade, dcdx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shade += dcdy;
                            row += Drawing.stride;
                        }
                    }
                } else {
                    // Vertex 1 is the middle and vertex 0 the bottom (x1 <= x0).
                    int edge02;
                    int edge12 = edge02 = y2 << 14;
                    if (x2 < 0) {
                        edge12 -= x2 * slope12;
                        edge02 -= x2 * slope02;
                        shade -= x2 * dcdy;
                        x2 = 0;
                    }

                    // edge01 now starts at vertex 1 and is walked down to vertex 0 in the lower
                    // part.
                    int edge01 = y1 << 14;
                    if (x1 < 0) {
                        edge01 -= slope01 * x1;
                        x1 = 0;
                    }

                    // Same slope test. Here edge02 is the full-height edge, and edge12 hands over
                    // to edge01 at the middle vertex.
                    if (slope12 < slope02) {
                        // n1 is the rows from x2 to x1 - 1, and n2 the rows from x1 to x0 - 1.
                        int n2 = x0 - x1;
                        int n1 = x1 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    // Lower part: edge01 replaces edge12 on the left.
                                    drawAlphaSpan(Drawing.pixels, row, edge01 >> 14, edge02 >> 14, shade, dcdx);
                                    edge01 += slope01;
                                    edge02 += slope02;
                                    shade += dcdy;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            drawAlphaSpan(Drawing.pixels, row, edge12 >> 14, edge02 >> 14, shade, dcdx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shade += dcdy;
                            row += Drawing.stride;
                        }
                    } else {
                        // Mirror case: edge02 is on the left throughout, with edge12 and then
                        // edge01 on the right.
                        int n2 = x0 - x1;
                        int n1 = x1 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    drawAlphaSpan(Drawing.pixels, row, edge02 >> 14, edge01 >> 14, shade, dcdx);
                                    edge01 += slope01;
                                    edge02 += slope02;
                                    shade += dcdy;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            drawAlphaSpan(Drawing.pixels, row, edge02 >> 14, edge12 >> 14, shade, dcdx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shade += dcdy;
                            row += Drawing.stride;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a face with the single colour color through fillSpan, using the same vertex ordering,
     * clipping and edge walk as drawFace. Nothing is interpolated, so there is no determinant,
     * gradient or shade step, and z0, z1 and z2 are not read. The rows covered run from the top
     * vertex to one row above the bottom vertex, limited to 0 and clipLimit - 1.
     */
    @Override
    public final void drawFaceSimple(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int color) {
        // Slopes are the column change per row with 14 fractional bits, and 0 for an edge whose
        // ends share a row.
        int slope01, slope12, slope02;

        if (x1 != x0) slope01 = ((y1 - y0) << 14) / (x1 - x0);
        else slope01 = 0;
        if (x2 != x1) slope12 = ((y2 - y1) << 14) / (x2 - x1);
        else slope12 = 0;
        // (y0 - y2) / (x0 - x2) equals (y2 - y0) / (x2 - x0) under Java's truncating division,
        // since both differences flip sign together, so slope02 matches drawFace's value.
        if (x2 != x0) slope02 = ((y0 - y2) << 14) / (x0 - x2);
        else slope02 = 0;

        // rowOffsets gives each row's first pixel index, and clipLimit is the first row that is
        // never drawn.
        int[] rowOffsets = ColorTable.rowOffsets;
        int clipLimit = ColorTable.clipLimit;

        // Example traced through this method: vertex 0 at row 0 column 10, vertex 1 at row 10
        // column 30, vertex 2 at row 20 column 0. The slopes are slope01 = 32768 (+2 columns per
        // row), slope12 = (-30 << 14) / 10 = -49152 (-3) and slope02 = (10 << 14) / -20 = -8192
        // (-0.5). Vertex 0 has the smallest row, so this branch is taken.
        if (x0 <= x1 && x0 <= x2) {
            if (x0 < clipLimit) {
                if (x1 > clipLimit) x1 = clipLimit;
                if (x2 > clipLimit) x2 = clipLimit;

                // In the example x1 = 10 < x2 = 20, so vertex 1 is the middle vertex.
                if (x1 < x2) {
                    int edge01;
                    int edge02 = edge01 = y0 << 14;
                    // A top vertex above row 0 moves both of its edges down -x0 rows at once;
                    // there is no shade to adjust in this method.
                    if (x0 < 0) {
                        edge02 -= slope02 * x0;
                        edge01 -= slope01 * x0;
                        x0 = 0;
                    }

                    // edge12 only matters from the middle vertex's row on, so it starts at y1 and
                    // is advanced only when that row is negative.
                    int edge12 = y1 << 14;
                    if (x1 < 0) {
                        edge12 -= slope12 * x1;
                        x1 = 0;
                    }

                    // In the example x1 != x0 and slope02 = -8192 < slope01 = 32768, so edge02 is
                    // the left edge in the upper part.
                    if (x1 != x0 && slope02 < slope01 || x1 == x0 && slope02 > slope12) {
                        // In the example n1 = 10 upper rows (0 to 9) and n2 = 10 lower rows (10 to
                        // 19); row 20 is not filled.
                        int n2 = x2 - x1;
                        int n1 = x1 - x0;
                        int row = rowOffsets[x0];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    // Example, row 19: edge02 = 163840 + 19 * -8192 = 8192 (column
                                    // 0) and edge12 = 491520 + 9 * -49152 = 49152 (column 3), so
                                    // the span fills columns 0 to 2.
                                    fillSpan(Drawing.pixels, row, color, edge02 >> 14, edge12 >> 14);
                                    edge02 += slope02;
                                    edge12 += slope12;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            // Example, row 0: both edges are at column 10, so fillSpan gets an
                            // empty span and writes nothing. Row 4: edge02 = 163840 - 4 * 8192 =
                            // 131072 (column 8) and edge01 = 294912 (column 18), filling columns 8
                            // to 17.
                            fillSpan(Drawing.pixels, row, color, edge02 >> 14, edge01 >> 14);
                            edge02 += slope02;
                            edge01 += slope01;
                            row += Drawing.stride;
                        }
                    } else {
                        // Mirror case for the opposite winding: edge01 and then edge12 are on the
                        // left, edge02 on the right.
                        int n2 = x2 - x1;
                        int n1 = x1 - x0;
                        int row = rowOffsets[x0];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    fillSpan(Drawing.pixels, row, color, edge12 >> 14, edge02 >> 14);
                                    edge02 += slope02;
                                    edge12 += slope12;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            fillSpan(Drawing.pixels, row, color, edge01 >> 14, edge02 >> 14);
                            edge02 += slope02;
                            edge01 += slope01;
                            row += Drawing.stride;
                        }
                    }
                } else {
                    // Vertex 2 is the middle and vertex 1 the bottom, or they share a row.
                    int edge01;
                    int edge02 = edge01 = y0 << 14;
                    if (x0 < 0) {
                        edge02 -= slope02 * x0;
                        edge01 -= slope01 * x0;
                        x0 = 0;
                    }

                    // edge12 starts at vertex 2 and runs down to vertex 1.
                    int edge12 = y2 << 14;
                    if (x2 < 0) {
                        edge12 -= x2 * slope12;
                        x2 = 0;
                    }

                    // Sides for this order: the slopes decide when there are upper rows. When x2
                    // equals x0, the edges that meet at vertex 1 are compared, and the one with
                    // the larger slope is on the left.
                    if (x2 != x0 && slope02 < slope01 || x2 == x0 && slope12 > slope01) {
                        // n1 is the rows from x0 to x2 - 1, and n2 the rows from x2 to x1 - 1.
                        int n2 = x1 - x2;
                        int n1 = x2 - x0;
                        int row = rowOffsets[x0];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    fillSpan(Drawing.pixels, row, color, edge12 >> 14, edge01 >> 14);
                                    edge12 += slope12;
                                    edge01 += slope01;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            fillSpan(Drawing.pixels, row, color, edge02 >> 14, edge01 >> 14);
                            edge02 += slope02;
                            edge01 += slope01;
                            row += Drawing.stride;
                        }
                    } else {
                        int n2 = x1 - x2;
                        int n1 = x2 - x0;
                        int row = rowOffsets[x0];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    fillSpan(Drawing.pixels, row, color, edge01 >> 14, edge12 >> 14);
                                    edge12 += slope12;
                                    edge01 += slope01;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            fillSpan(Drawing.pixels, row, color, edge01 >> 14, edge02 >> 14);
                            edge02 += slope02;
                            edge01 += slope01;
                            row += Drawing.stride;
                        }
                    }
                }
            }
        } else if (x1 <= x2) {
            // Vertex 1 is the top vertex, strictly above vertex 0 and at or above vertex 2.
            if (x1 < clipLimit) {
                if (x2 > clipLimit) x2 = clipLimit;
                if (x0 > clipLimit) x0 = clipLimit;

                // x2 < x0 means vertex 2 is the middle and vertex 0 the bottom.
                if (x2 < x0) {
                    int edge12;
                    // Both edges leaving vertex 1 start at y1 and are advanced together when x1 is
                    // negative.
                    int edge01 = edge12 = y1 << 14;
                    if (x1 < 0) {
                        edge01 -= slope01 * x1;
                        edge12 -= slope12 * x1;
                        x1 = 0;
                    }

                    // edge02 carries the lower part from vertex 2 to vertex 0.
                    int edge02 = y2 << 14;
                    if (x2 < 0) {
                        edge02 -= x2 * slope02;
                        x2 = 0;
                    }

                    // Same test as drawFace for this order, including the equal-row case at x2 ==
                    // x1, where the edges meeting at vertex 0 are compared.
                    if (x2 != x1 && slope01 < slope12 || x2 == x1 && slope01 > slope02) {
                        // n1 is the rows from x1 to x2 - 1, and n2 the rows from x2 to x0 - 1.
                        int n2 = x0 - x2;
                        int n1 = x2 - x1;
                        int row = rowOffsets[x1];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    fillSpan(Drawing.pixels, row, color, edge01 >> 14, edge02 >> 14);
                                    edge01 += slope01;
                                    edge02 += slope02;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            fillSpan(Drawing.pixels, row, color, edge01 >> 14, edge12 >> 14);
                            edge01 += slope01;
                            edge12 += slope12;
                            row += Drawing.stride;
                        }
                    } else {
                        int n2 = x0 - x2;
                        int n1 = x2 - x1;
                        int row = rowOffsets[x1];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    fillSpan(Drawing.pixels, row, color, edge02 >> 14, edge01 >> 14);
                                    edge01 += slope01;
                                    edge02 += slope02;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            fillSpan(Drawing.pixels, row, color, edge12 >> 14, edge01 >> 14);
                            edge01 += slope01;
                            edge12 += slope12;
                            row += Drawing.stride;
                        }
                    }
                } else {
                    // Vertex 0 is the middle and vertex 2 the bottom.
                    int edge12;
                    int edge01 = edge12 = y1 << 14;
                    if (x1 < 0) {
                        edge01 -= slope01 * x1;
                        edge12 -= slope12 * x1;
                        x1 = 0;
                    }

                    // edge02 starts at vertex 0 for the lower part and is advanced alone when x0
                    // is negative.
                    int edge02 = y0 << 14;
                    if (x0 < 0) {
                        edge02 -= slope02 * x0;
                        x0 = 0;
                    }

                    // Vertex 0 is strictly below vertex 1 here, so the slopes alone decide the
                    // sides.
                    if (slope01 < slope12) {
                        // n1 is the rows from x1 to x0 - 1, and n2 the rows from x0 to x2 - 1.
                        int n2 = x2 - x0;
                        int n1 = x0 - x1;
                        int row = rowOffsets[x1];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    fillSpan(Drawing.pixels, row, color, edge02 >> 14, edge12 >> 14);
                                    edge02 += slope02;
                                    edge12 += slope12;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            fillSpan(Drawing.pixels, row, color, edge01 >> 14, edge12 >> 14);
                            edge01 += slope01;
                            edge12 += slope12;
                            row += Drawing.stride;
                        }
                    } else {
                        int n2 = x2 - x0;
                        int n1 = x0 - x1;
                        int row = rowOffsets[x1];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    fillSpan(Drawing.pixels, row, color, edge12 >> 14, edge02 >> 14);
                                    edge02 += slope02;
                                    edge12 += slope12;
                                    row += Drawing.stride;
                                }
                                return;
                            }

                            fillSpan(Drawing.pixels, row, color, edge12 >> 14, edge01 >> 14);
                            edge01 += slope01;
                            edge12 += slope12;
                            row += Drawing.stride;
                        }
                    }
                }
            }
        } else if (x2 < clipLimit) {
            if (x0 > clipLimit) x0 = clipLimit;
            if (x1 > clipLimit) x1 = clipLimit;

            // x0 < x1 means vertex 0 is the middle and vertex 1 the bottom; otherwise vertex 1 is
            // the middle.
            if (x0 < x1) {
                int edge02;
                // Both edges leaving vertex 2 start at y2.
                int edge12 = edge02 = y2 << 14;
                if (x2 < 0) {
                    edge12 -= x2 * slope12;
                    edge02 -= x2 * slope02;
                    x2 = 0;
                }

                // edge01 covers the lower part, from vertex 0 down to vertex 1.
                int edge01 = y0 << 14;
                if (x0 < 0) {
                    edge01 -= slope01 * x0;
                    x0 = 0;
                }

                // Vertex 2 is strictly the top, so there is no equal-row case: edge12 is left when
                // slope12 < slope02.
                if (slope12 < slope02) {
                    // n1 is the rows from x2 to x0 - 1, and n2 the rows from x0 to x1 - 1.
                    int n2 = x1 - x0;
                    int n1 = x0 - x2;
                    int row = rowOffsets[x2];

                    while (true) {
                        if (--n1 < 0) {
                            while (--n2 >= 0) {
                                fillSpan(Drawing.pixels, row, color, edge12 >> 14, edge01 >> 14);
                                edge12 += slope12;
                                edge01 += slope01;
                                row += Drawing.stride;
                            }
                            return;
                        }

                        fillSpan(Drawing.pixels, row, color, edge12 >> 14, edge02 >> 14);
                        edge12 += slope12;
                        edge02 += slope02;
                        row += Drawing.stride;
                    }
                } else {
                    int n2 = x1 - x0;
                    int n1 = x0 - x2;
                    int row = rowOffsets[x2];

                    while (true) {
                        if (--n1 < 0) {
                            while (--n2 >= 0) {
                                fillSpan(Drawing.pixels, row, color, edge01 >> 14, edge12 >> 14);
                                edge12 += slope12;
                                edge01 += slope01;
                                row += Drawing.stride;
                            }
                            return;
                        }

                        fillSpan(Drawing.pixels, row, color, edge02 >> 14, edge12 >> 14);
                        edge12 += slope12;
                        edge02 += slope02;
                        row += Drawing.stride;
                    }
                }
            } else {
                // Vertex 1 is the middle and vertex 0 the bottom.
                int edge02;
                int edge12 = edge02 = y2 << 14;
                if (x2 < 0) {
                    edge12 -= x2 * slope12;
                    edge02 -= x2 * slope02;
                    x2 = 0;
                }

                // edge01 starts at vertex 1 and runs down to vertex 0.
                int edge01 = y1 << 14;
                if (x1 < 0) {
                    edge01 -= slope01 * x1;
                    x1 = 0;
                }

                // Same slope test. edge02 runs the full height, and edge12 hands over to edge01 at
                // the middle vertex.
                if (slope12 < slope02) {
                    // n1 is the rows from x2 to x1 - 1, and n2 the rows from x1 to x0 - 1.
                    int n2 = x0 - x1;
                    int n1 = x1 - x2;
                    int row = rowOffsets[x2];

                    while (true) {
                        if (--n1 < 0) {
                            while (--n2 >= 0) {
                                fillSpan(Drawing.pixels, row, color, edge01 >> 14, edge02 >> 14);
                                edge01 += slope01;
                                edge02 += slope02;
                                row += Drawing.stride;
                            }
                            return;
                        }

                        fillSpan(Drawing.pixels, row, color, edge12 >> 14, edge02 >> 14);
                        edge12 += slope12;
                        edge02 += slope02;
                        row += Drawing.stride;
                    }
                } else {
                    int n2 = x0 - x1;
                    int n1 = x1 - x2;
                    int row = rowOffsets[x2];

                    while (true) {
                        if (--n1 < 0) {
                            while (--n2 >= 0) {
                                fillSpan(Drawing.pixels, row, color, edge02 >> 14, edge01 >> 14);
                                edge01 += slope01;
                                edge02 += slope02;
                                row += Drawing.stride;
                            }
                            return;
                        }

                        fillSpan(Drawing.pixels, row, color, edge02 >> 14, edge12 >> 14);
                        edge12 += slope12;
                        edge02 += slope02;
                        row += Drawing.stride;
                    }
                }
            }
        }
    }

    /**
     * Draws a shaded, textured face whose spans go to drawMappedSpan. Shade is interpolated like
     * drawFace's palette value, but with 9 fractional bits. The u, v and w triples are turned into
     * three linear functions of row and column: two numerators and a divisor, each given as a base
     * term, a per-row step and a per-8-column step. The edge walk, clipping and side choice are
     * those of drawFace, with the three numerators stepped once per row. z0 to z2 are only passed
     * on to drawFace in the fallback.
     */
    @Override
    public final void drawTexturedFlat(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int shade0, int shade1, int shade2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int textureId) {
        int[] texture;
        // When textureId has no pixel array, the face is drawn by drawFace instead. Each vertex's
        // palette position comes from ColorTable.shade of the texture's index and that vertex's
        // shade.
        if ((texture = ColorTable.instance.getTexturePixels(textureId)) == null) {
            int colorTableOffset = ColorTable.instance.getTextureIndex(textureId);
            drawFace(x0, x1, x2, y0, y1, y2, z0, z1, z2, ColorTable.shade(colorTableOffset, shade0), ColorTable.shade(colorTableOffset, shade1), ColorTable.shade(colorTableOffset, shade2));
            return;
        } else {
            // isTransparent and isClipped are object fields read by the span writers. The first
            // picks the 64x64 path over the 128x128 one; the second chooses between writing every
            // texel and skipping zero texels. They are set here, before any span is drawn.
            isTransparent = ColorTable.instance.isTransparentTexture();
            isClipped = ColorTable.instance.isClippedTexture(textureId);
        }

        // Row and column differences from vertex 0, as in drawFace; dShade0 and dShade1 are the
        // matching shade differences.
        int dy0 = y1 - y0, dx0 = x1 - x0;
        int dy1 = y2 - y0, dx1 = x2 - x0;
        int dShade0 = shade1 - shade0, dShade1 = shade2 - shade0;
        int slope01, slope12, slope02;
        if (x1 != x0) slope01 = ((y1 - y0) << 14) / (x1 - x0);
        else slope01 = 0;
        if (x2 != x1) slope12 = ((y2 - y1) << 14) / (x2 - x1);
        else slope12 = 0;
        if (x2 != x0) slope02 = ((y0 - y2) << 14) / (x0 - x2);
        else slope02 = 0;

        int det;
        // A zero determinant means a collinear face: nothing is drawn, and the divisions by det
        // are skipped.
        if ((det = dy0 * dx1 - dy1 * dx0) != 0) {
            // The gradients are solved as in drawFace, but with 9 fractional bits. A vertex shade
            // of 128 becomes 65536, and the span writers' >> 8 turns that into a brightness of
            // 256, which leaves a texel's channels unchanged; a shade of 64 halves them.
            int dShadeDx = ((dShade0 * dx1 - dShade1 * dx0) << 9) / det;
            int dShadeDy = ((dShade1 * dy0 - dShade0 * dy1) << 9) / det;
            // ColorTable.scale divides every step term below, so it must not be 0.
            int scale = ColorTable.scale;
            // du01, dv01 and dw01 are vertex 0 minus vertex 1, and du20, dv20 and dw20 are vertex
            // 2 minus vertex 0, of the (u, v, w) triples.
            int du01 = u0 - u1, dv01 = v0 - v1, dw01 = w0 - w1;
            int du20 = u2 - u0, dv20 = v2 - v0, dw20 = w2 - w0;
            // Horizontal steps are pre-scaled by 8 for the per-8-pixel span stepping.
            int uBase = (((du20 * v0) - (dv20 * u0))) << 14;
            // The int product difference is widened to long before the shifts, so the 17-bit shift
            // and the division by scale keep its high bits; only the quotient is narrowed back to
            // int. The base terms are shifted in int.
            int uDx = (int) (((long) ((dv20 * w0) - (v0 * dw20)) << 3 << 14) / scale);
            int uDy = (int) (((long) ((u0 * dw20) - (w0 * du20)) << 14) / scale);
            // The v terms use the same construction, with (du01, dv01, dw01) in place of the
            // vertex-2 difference.
            int vBase = (((v0 * du01) - (u0 * dv01)) << 14);
            int vDx = (int) (((long) ((w0 * dv01) - (v0 * dw01)) << 3 << 14) / scale);
            int vDy = (int) (((long) ((u0 * dw01) - (w0 * du01)) << 14) / scale);
            // The w terms are the components of the cross product of the two difference vectors.
            // The span writers divide the u and v numerators by a shifted w to get texture
            // coordinates.
            int wBase = (((dv01 * du20) - (dv20 * du01)) << 14);
            int wDx = (int) (((long) ((dv20 * dw01) - (dv01 * dw20)) << 3 << 14) / scale);
            int wDy = (int) (((long) ((dw20 * du01) - (du20 * dw01)) << 14) / scale);
            // Row clipping and start rows use the same static tables as drawFace.
            int[] rowOffsets = ColorTable.rowOffsets;
            int clipLimit = ColorTable.clipLimit;

            if (x0 <= x1 && x0 <= x2) {
                if (x0 < clipLimit) {
                    if (x1 > clipLimit) x1 = clipLimit;
                    if (x2 > clipLimit) x2 = clipLimit;
                    // shadeAcc is the shade at column 0 of row x0 with 9 fractional bits, plus one
                    // extra column step, mirroring drawFace's shade.
                    int shadeAcc = dShadeDx + ((shade0 << 9) - dShadeDx * y0);

                    // Vertex 1 is the middle vertex when x1 < x2.
                    if (x1 < x2) {
                        int edge01;
                        int edge02 = edge01 = y0 << 14;
                        // Raising a negative x0 to 0 advances the edges and shadeAcc by -x0 rows,
                        // as in drawFace.
                        if (x0 < 0) {
                            edge02 -= slope02 * x0;
                            edge01 -= slope01 * x0;
                            shadeAcc -= dShadeDy * x0;
                            x0 = 0;
                        }

                        // edge12 starts at the middle vertex and is advanced separately when that
                        // vertex is above row 0.
                        int edge12 = y1 << 14;
                        if (x1 < 0) {
                            edge12 -= slope12 * x1;
                            x1 = 0;
                        }

                        // These are the texture numerators for the first row drawn: the per-row
                        // steps times the row distance from ColorTable.originX. They are
                        // computed after x0 is raised to 0 so that they match that row.
                        int offset = x0 - ColorTable.originX;
                        int uAcc = uBase + uDy * offset;
                        int vAcc = vBase + vDy * offset;
                        int wAcc = wBase + wDy * offset;

                        // Side choice and row counts are those of drawFace; only the per-row
                        // updates grow by the three numerator steps.
                        if (x1 != x0 && slope02 < slope01 || x1 == x0 && slope02 > slope12) {
                            int n2 = x2 - x1;
                            int n1 = x1 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        // Each row passes its numerators, valid at column
                                        // ColorTable.originY, together with the per-8-column
                                        // steps; drawMappedSpan moves them to xStart itself.
                                        drawMappedSpan(Drawing.pixels, texture, row, edge02 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        // Stepping the numerators by their per-row steps keeps
                                        // each row's values equal to base plus step times that
                                        // row's distance from ColorTable.originX.
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawMappedSpan(Drawing.pixels, texture, row, edge02 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        } else {
                            // Mirror case: edge01 and then edge12 are on the left, edge02 on the
                            // right.
                            int n2 = x2 - x1;
                            int n1 = x1 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawMappedSpan(Drawing.pixels, texture, row, edge12 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawMappedSpan(Drawing.pixels, texture, row, edge01 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        }
                    } else {
                        // Vertex 2 is the middle and vertex 1 the bottom, or they share a row.
                        int edge01;
                        int edge02 = edge01 = y0 << 14;
                        if (x0 < 0) {
                            edge02 -= slope02 * x0;
                            edge01 -= slope01 * x0;
                            shadeAcc -= dShadeDy * x0;
                            x0 = 0;
                        }

                        int edge12 = y2 << 14;
                        if (x2 < 0) {
                            edge12 -= x2 * slope12;
                            x2 = 0;
                        }

                        // The top vertex is still vertex 0, so the starting numerators are taken
                        // at row x0.
                        int offset = x0 - ColorTable.originX;
                        int uAcc = uBase + uDy * offset;
                        int vAcc = vBase + vDy * offset;
                        int wAcc = wBase + wDy * offset;

                        // Same left-edge test as drawFace for this order, with the equal-row case
                        // at x2 == x0.
                        if (x2 != x0 && slope02 < slope01 || x2 == x0 && slope12 > slope01) {
                            int n2 = x1 - x2;
                            int n1 = x2 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawMappedSpan(Drawing.pixels, texture, row, edge12 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge12 += slope12;
                                        edge01 += slope01;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawMappedSpan(Drawing.pixels, texture, row, edge02 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        } else {
                            // Mirror case: edge01 is on the left in both parts, with edge02 and
                            // then edge12 on the right.
                            int n2 = x1 - x2;
                            int n1 = x2 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawMappedSpan(Drawing.pixels, texture, row, edge01 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge12 += slope12;
                                        edge01 += slope01;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawMappedSpan(Drawing.pixels, texture, row, edge01 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        }
                    }
                }
            } else if (x1 <= x2) {
                // Vertex 1 is the top vertex; vertex 0 is strictly below it.
                if (x1 < clipLimit) {
                    if (x2 > clipLimit) x2 = clipLimit;
                    if (x0 > clipLimit) x0 = clipLimit;
                    // Column-0 start for row x1, built from shade1 and y1.
                    int shadeAcc = dShadeDx + ((shade1 << 9) - y1 * dShadeDx);

                    // x2 < x0 means vertex 2 is the middle and vertex 0 the bottom.
                    if (x2 < x0) {
                        int edge12;
                        int edge01 = edge12 = y1 << 14;
                        if (x1 < 0) {
                            edge01 -= slope01 * x1;
                            edge12 -= slope12 * x1;
                            shadeAcc -= dShadeDy * x1;
                            x1 = 0;
                        }

                        int edge02 = y2 << 14;
                        if (x2 < 0) {
                            edge02 -= x2 * slope02;
                            x2 = 0;
                        }

                        // The starting numerators are taken at row x1, the top vertex's row after
                        // clipping.
                        int offset = x1 - ColorTable.originX;
                        int uAcc = uBase + uDy * offset;
                        int vAcc = vBase + vDy * offset;
                        int wAcc = wBase + wDy * offset;

                        // Side test as in drawFace, with the equal-row case at x2 == x1.
                        if (x2 != x1 && slope01 < slope12 || x2 == x1 && slope01 > slope02) {
                            int n2 = x0 - x2;
                            int n1 = x2 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawMappedSpan(Drawing.pixels, texture, row, edge01 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge01 += slope01;
                                        edge02 += slope02;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawMappedSpan(Drawing.pixels, texture, row, edge01 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        } else {
                            int n2 = x0 - x2;
                            int n1 = x2 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawMappedSpan(Drawing.pixels, texture, row, edge02 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge01 += slope01;
                                        edge02 += slope02;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawMappedSpan(Drawing.pixels, texture, row, edge12 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        }
                    } else {
                        // Vertex 0 is the middle and vertex 2 the bottom.
                        int edge12;
                        int edge01 = edge12 = y1 << 14;
                        if (x1 < 0) {
                            edge01 -= slope01 * x1;
                            edge12 -= slope12 * x1;
                            shadeAcc -= dShadeDy * x1;
                            x1 = 0;
                        }

                        int edge02 = y0 << 14;
                        if (x0 < 0) {
                            edge02 -= slope02 * x0;
                            x0 = 0;
                        }

                        // The numerators start at row x1 again, because the walk begins at vertex
                        // 1 whichever vertex is in the middle.
                        int offset = x1 - ColorTable.originX;
                        int uAcc = uBase + uDy * offset;
                        int vAcc = vBase + vDy * offset;
                        int wAcc = wBase + wDy * offset;

                        // Vertex 0 is strictly below vertex 1 here, so only the slopes are
                        // compared.
                        if (slope01 < slope12) {
                            int n2 = x2 - x0;
                            int n1 = x0 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawMappedSpan(Drawing.pixels, texture, row, edge02 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawMappedSpan(Drawing.pixels, texture, row, edge01 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        } else {
                            int n2 = x2 - x0;
                            int n1 = x0 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawMappedSpan(Drawing.pixels, texture, row, edge12 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawMappedSpan(Drawing.pixels, texture, row, edge12 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        }
                    }
                }
            } else if (x2 < clipLimit) {
                // Vertex 2 is strictly the top vertex, and the two lower rows are clamped to
                // clipLimit.
                if (x0 > clipLimit) x0 = clipLimit;
                if (x1 > clipLimit) x1 = clipLimit;
                // Column-0 start for row x2, from shade2 and y2.
                int shadeAcc = (shade2 << 9) - dShadeDx * y2 + dShadeDx;

                // x0 < x1 means vertex 0 is the middle and vertex 1 the bottom.
                if (x0 < x1) {
                    int edge02;
                    int edge12 = edge02 = y2 << 14;
                    if (x2 < 0) {
                        edge12 -= x2 * slope12;
                        edge02 -= x2 * slope02;
                        shadeAcc -= x2 * dShadeDy;
                        x2 = 0;
                    }

                    int edge01 = y0 << 14;
                    if (x0 < 0) {
                        edge01 -= slope01 * x0;
                        x0 = 0;
                    }

                    // The numerators start at row x2, the top of the walk.
                    int offset = x2 - ColorTable.originX;
                    int uAcc = uBase + uDy * offset;
                    int vAcc = vBase + vDy * offset;
                    int wAcc = wBase + wDy * offset;

                    // There is no equal-row case, since vertex 2 is strictly above both others.
                    if (slope12 < slope02) {
                        int n2 = x1 - x0;
                        int n1 = x0 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    drawMappedSpan(Drawing.pixels, texture, row, edge12 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                    edge12 += slope12;
                                    edge01 += slope01;
                                    shadeAcc += dShadeDy;
                                    row += Drawing.stride;
                                    uAcc += uDy;
                                    vAcc += vDy;
                                    wAcc += wDy;
                                }
                                return;
                            }

                            drawMappedSpan(Drawing.pixels, texture, row, edge12 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shadeAcc += dShadeDy;
                            row += Drawing.stride;
                            uAcc += uDy;
                            vAcc += vDy;
                            wAcc += wDy;
                        }
                    } else {
                        int n2 = x1 - x0;
                        int n1 = x0 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    drawMappedSpan(Drawing.pixels, texture, row, edge01 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                    edge12 += slope12;
                                    edge01 += slope01;
                                    shadeAcc += dShadeDy;
                                    row += Drawing.stride;
                                    uAcc += uDy;
                                    vAcc += vDy;
                                    wAcc += wDy;
                                }
                                return;
                            }

                            drawMappedSpan(Drawing.pixels, texture, row, edge02 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shadeAcc += dShadeDy;
                            row += Drawing.stride;
                            uAcc += uDy;
                            vAcc += vDy;
                            wAcc += wDy;
                        }
                    }
                } else {
                    // Vertex 1 is the middle and vertex 0 the bottom.
                    int edge02;
                    int edge12 = edge02 = y2 << 14;
                    if (x2 < 0) {
                        edge12 -= x2 * slope12;
                        edge02 -= x2 * slope02;
                        shadeAcc -= x2 * dShadeDy;
                        x2 = 0;
                    }

                    int edge01 = y1 << 14;
                    if (x1 < 0) {
                        edge01 -= slope01 * x1;
                        x1 = 0;
                    }

                    // The numerators start at row x2 here as well.
                    int offset = x2 - ColorTable.originX;
                    int uAcc = uBase + uDy * offset;
                    int vAcc = vBase + vDy * offset;
                    int wAcc = wBase + wDy * offset;

                    // Same slope test; edge02 runs the full height on one side.
                    if (slope12 < slope02) {
                        int n2 = x0 - x1;
                        int n1 = x1 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    drawMappedSpan(Drawing.pixels, texture, row, edge01 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                    edge01 += slope01;
                                    edge02 += slope02;
                                    shadeAcc += dShadeDy;
                                    row += Drawing.stride;
                                    uAcc += uDy;
                                    vAcc += vDy;
                                    wAcc += wDy;
                                }
                                return;
                            }

                            drawMappedSpan(Drawing.pixels, texture, row, edge12 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shadeAcc += dShadeDy;
                            row += Drawing.stride;
                            uAcc += uDy;
                            vAcc += vDy;
                            wAcc += wDy;
                        }
                    } else {
                        int n2 = x0 - x1;
                        int n1 = x1 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    drawMappedSpan(Drawing.pixels, texture, row, edge02 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                    edge01 += slope01;
                                    edge02 += slope02;
                                    shadeAcc += dShadeDy;
                                    row += Drawing.stride;
                                    uAcc += uDy;
                                    vAcc += vDy;
                                    wAcc += wDy;
                                }
                                return;
                            }

                            drawMappedSpan(Drawing.pixels, texture, row, edge02 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shadeAcc += dShadeDy;
                            row += Drawing.stride;
                            uAcc += uDy;
                            vAcc += vDy;
                            wAcc += wDy;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a shaded, textured face like drawTexturedFlat, with the same fallback to drawFace when
     * the texture has no pixel array, the same shade and numerator setup and the same edge walk.
     * The per-column numerator steps are not multiplied by 8, and each row goes to
     * drawPerspectiveSpan, which divides only at the two ends of a span and steps linearly between
     * them. z0 to z2 are only passed on to drawFace in the fallback.
     */
    @Override
    public final void drawTextured(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int shade0, int shade1, int shade2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int textureId) {
        int[] texture;
        // Fallback identical to drawTexturedFlat's: palette positions come from ColorTable.shade
        // for each vertex shade.
        if ((texture = ColorTable.instance.getTexturePixels(textureId)) == null) {
            int colorTableOffset = ColorTable.instance.getTextureIndex(textureId);
            drawFace(x0, x1, x2, y0, y1, y2, z0, z1, z2, ColorTable.shade(colorTableOffset, shade0), ColorTable.shade(colorTableOffset, shade1), ColorTable.shade(colorTableOffset, shade2));
            return;
        } else {
            // These two fields must be set before drawPerspectiveSpan runs, since it reads them to
            // choose the texture size and how zero texels are handled.
            isTransparent = ColorTable.instance.isTransparentTexture();
            isClipped = ColorTable.instance.isClippedTexture(textureId);
        }

        // Row and column differences from vertex 0, and the matching shade differences.
        int dy0 = y1 - y0, dx0 = x1 - x0;
        int dy1 = y2 - y0, dx1 = x2 - x0;
        int dShade0 = shade1 - shade0, dShade1 = shade2 - shade0;
        int slope01, slope12, slope02;
        if (x1 != x0) slope01 = ((y1 - y0) << 14) / (x1 - x0);
        else slope01 = 0;
        if (x2 != x1) slope12 = ((y2 - y1) << 14) / (x2 - x1);
        else slope12 = 0;
        if (x2 != x0) slope02 = ((y0 - y2) << 14) / (x0 - x2);
        else slope02 = 0;

        int det;
        // Collinear faces are skipped, because the gradients below divide by det.
        if ((det = dy0 * dx1 - dy1 * dx0) != 0) {
            int dShadeDx = ((dShade0 * dx1 - dShade1 * dx0) << 9) / det;
            int dShadeDy = ((dShade1 * dy0 - dShade0 * dy1) << 9) / det;
            int scale = ColorTable.scale;
            int du01 = u0 - u1, dv01 = v0 - v1, dw01 = w0 - w1;
            int du20 = u2 - u0, dv20 = v2 - v0, dw20 = w2 - w0;
            int uBase = (((du20 * v0) - (dv20 * u0))) << 14;
            // The per-column steps have no << 3 here, because drawPerspectiveSpan multiplies them
            // by column counts directly. The per-row steps match drawTexturedFlat's.
            int uDx = (int) (((long) ((dv20 * w0) - (v0 * dw20)) << 14) / scale);
            int uDy = (int) (((long) ((u0 * dw20) - (w0 * du20)) << 14) / scale);
            int vBase = (((v0 * du01) - (u0 * dv01)) << 14);
            int vDx = (int) (((long) ((w0 * dv01) - (v0 * dw01)) << 14) / scale);
            int vDy = (int) (((long) ((u0 * dw01) - (w0 * du01)) << 14) / scale);
            int wBase = (((dv01 * du20) - (dv20 * du01)) << 14);
            int wDx = (int) (((long) ((dv20 * dw01) - (dv01 * dw20)) << 14) / scale);
            int wDy = (int) (((long) ((dw20 * du01) - (du20 * dw01)) << 14) / scale);
            int[] rowOffsets = ColorTable.rowOffsets;
            int clipLimit = ColorTable.clipLimit;
            // originX is read once here and used for each branch's starting row offset.
            int originX = ColorTable.originX;

            if (x0 <= x1 && x0 <= x2) {
                if (x0 < clipLimit) {
                    if (x1 > clipLimit) x1 = clipLimit;
                    if (x2 > clipLimit) x2 = clipLimit;
                    // Shade at column 0 of row x0 with 9 fractional bits, plus one column step.
                    int shadeAcc = dShadeDx + ((shade0 << 9) - dShadeDx * y0);

                    if (x1 < x2) {
                        int edge01;
                        int edge02 = edge01 = y0 << 14;
                        if (x0 < 0) {
                            edge02 -= slope02 * x0;
                            edge01 -= slope01 * x0;
                            shadeAcc -= dShadeDy * x0;
                            x0 = 0;
                        }

                        int edge12 = y1 << 14;
                        if (x1 < 0) {
                            edge12 -= slope12 * x1;
                            x1 = 0;
                        }

                        // Starting numerators for row x0. With originX = 100 and x0 = 0, each base
                        // term moves back by 100 per-row steps.
                        int offset = x0 - originX;
                        int uAcc = uBase + uDy * offset;
                        int vAcc = vBase + vDy * offset;
                        int wAcc = wBase + wDy * offset;

                        // Side choice as in drawFace.
                        if (x1 != x0 && slope02 < slope01 || x1 == x0 && slope02 > slope12) {
                            int n2 = x2 - x1;
                            int n1 = x1 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        // drawPerspectiveSpan receives per-column steps and moves
                                        // the numerators from column ColorTable.originY to xStart
                                        // itself.
                                        drawPerspectiveSpan(Drawing.pixels, texture, row, edge02 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                // After each row, the three numerators take one per-row step
                                // alongside the edges, shade and row index.
                                drawPerspectiveSpan(Drawing.pixels, texture, row, edge02 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        } else {
                            int n2 = x2 - x1;
                            int n1 = x1 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawPerspectiveSpan(Drawing.pixels, texture, row, edge12 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawPerspectiveSpan(Drawing.pixels, texture, row, edge01 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        }
                    } else {
                        int edge01;
                        int edge02 = edge01 = y0 << 14;
                        if (x0 < 0) {
                            edge02 -= slope02 * x0;
                            edge01 -= slope01 * x0;
                            shadeAcc -= dShadeDy * x0;
                            x0 = 0;
                        }

                        int edge12 = y2 << 14;
                        if (x2 < 0) {
                            edge12 -= x2 * slope12;
                            x2 = 0;
                        }

                        // Vertex 0 is still the top, so the numerators start at row x0.
                        int offset = x0 - originX;
                        int uAcc = uBase + uDy * offset;
                        int vAcc = vBase + vDy * offset;
                        int wAcc = wBase + wDy * offset;

                        // The equal-row case at x2 == x0 compares the edges that meet at vertex 1.
                        if (x2 != x0 && slope02 < slope01 || x2 == x0 && slope12 > slope01) {
                            int n2 = x1 - x2;
                            int n1 = x2 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawPerspectiveSpan(Drawing.pixels, texture, row, edge12 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge12 += slope12;
                                        edge01 += slope01;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawPerspectiveSpan(Drawing.pixels, texture, row, edge02 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        } else {
                            int n2 = x1 - x2;
                            int n1 = x2 - x0;
                            int row = rowOffsets[x0];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawPerspectiveSpan(Drawing.pixels, texture, row, edge01 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge12 += slope12;
                                        edge01 += slope01;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawPerspectiveSpan(Drawing.pixels, texture, row, edge01 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge02 += slope02;
                                edge01 += slope01;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        }
                    }
                }
            } else if (x1 <= x2) {
                if (x1 < clipLimit) {
                    if (x2 > clipLimit) x2 = clipLimit;
                    if (x0 > clipLimit) x0 = clipLimit;
                    // Vertex 1 is the top vertex here, so shade starts from shade1 at row x1.
                    int shadeAcc = dShadeDx + ((shade1 << 9) - y1 * dShadeDx);

                    if (x2 < x0) {
                        int edge12;
                        int edge01 = edge12 = y1 << 14;
                        if (x1 < 0) {
                            edge01 -= slope01 * x1;
                            edge12 -= slope12 * x1;
                            shadeAcc -= dShadeDy * x1;
                            x1 = 0;
                        }

                        int edge02 = y2 << 14;
                        if (x2 < 0) {
                            edge02 -= x2 * slope02;
                            x2 = 0;
                        }

                        // The numerators start at row x1.
                        int offset = x1 - originX;
                        int uAcc = uBase + uDy * offset;
                        int vAcc = vBase + vDy * offset;
                        int wAcc = wBase + wDy * offset;

                        // The equal-row case at x2 == x1 compares the edges that meet at vertex 0.
                        if (x2 != x1 && slope01 < slope12 || x2 == x1 && slope01 > slope02) {
                            int n2 = x0 - x2;
                            int n1 = x2 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawPerspectiveSpan(Drawing.pixels, texture, row, edge01 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge01 += slope01;
                                        edge02 += slope02;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawPerspectiveSpan(Drawing.pixels, texture, row, edge01 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        } else {
                            int n2 = x0 - x2;
                            int n1 = x2 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawPerspectiveSpan(Drawing.pixels, texture, row, edge02 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge01 += slope01;
                                        edge02 += slope02;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawPerspectiveSpan(Drawing.pixels, texture, row, edge12 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        }
                    } else {
                        int edge12;
                        int edge01 = edge12 = y1 << 14;
                        if (x1 < 0) {
                            edge01 -= slope01 * x1;
                            edge12 -= slope12 * x1;
                            shadeAcc -= dShadeDy * x1;
                            x1 = 0;
                        }

                        int edge02 = y0 << 14;
                        if (x0 < 0) {
                            edge02 -= slope02 * x0;
                            x0 = 0;
                        }

                        // The numerators start at row x1; vertex 0 is the middle vertex.
                        int offset = x1 - originX;
                        int uAcc = uBase + uDy * offset;
                        int vAcc = vBase + vDy * offset;
                        int wAcc = wBase + wDy * offset;

                        // Vertex 0 is strictly below vertex 1, so the slopes alone decide the
                        // sides.
                        if (slope01 < slope12) {
                            int n2 = x2 - x0;
                            int n1 = x0 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawPerspectiveSpan(Drawing.pixels, texture, row, edge02 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawPerspectiveSpan(Drawing.pixels, texture, row, edge01 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        } else {
                            int n2 = x2 - x0;
                            int n1 = x0 - x1;
                            int row = rowOffsets[x1];

                            while (true) {
                                if (--n1 < 0) {
                                    while (--n2 >= 0) {
                                        drawPerspectiveSpan(Drawing.pixels, texture, row, edge12 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                        edge02 += slope02;
                                        edge12 += slope12;
                                        shadeAcc += dShadeDy;
                                        row += Drawing.stride;
                                        uAcc += uDy;
                                        vAcc += vDy;
                                        wAcc += wDy;
                                    }
                                    return;
                                }

                                drawPerspectiveSpan(Drawing.pixels, texture, row, edge12 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                edge01 += slope01;
                                edge12 += slope12;
                                shadeAcc += dShadeDy;
                                row += Drawing.stride;
                                uAcc += uDy;
                                vAcc += vDy;
                                wAcc += wDy;
                            }
                        }
                    }
                }
            } else if (x2 < clipLimit) {
                if (x0 > clipLimit) x0 = clipLimit;
                if (x1 > clipLimit) x1 = clipLimit;
                // Vertex 2 is strictly the top vertex, so shade starts from shade2 at row x2.
                int shadeAcc = (shade2 << 9) - dShadeDx * y2 + dShadeDx;

                if (x0 < x1) {
                    int edge02;
                    int edge12 = edge02 = y2 << 14;
                    if (x2 < 0) {
                        edge12 -= x2 * slope12;
                        edge02 -= x2 * slope02;
                        shadeAcc -= x2 * dShadeDy;
                        x2 = 0;
                    }

                    int edge01 = y0 << 14;
                    if (x0 < 0) {
                        edge01 -= slope01 * x0;
                        x0 = 0;
                    }

                    // The numerators start at row x2.
                    int offset = x2 - originX;
                    int uAcc = uBase + uDy * offset;
                    int vAcc = vBase + vDy * offset;
                    int wAcc = wBase + wDy * offset;

                    // There is no equal-row case, since vertex 2 is strictly above the others.
                    if (slope12 < slope02) {
                        int n2 = x1 - x0;
                        int n1 = x0 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    drawPerspectiveSpan(Drawing.pixels, texture, row, edge12 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                    edge12 += slope12;
                                    edge01 += slope01;
                                    shadeAcc += dShadeDy;
                                    row += Drawing.stride;
                                    uAcc += uDy;
                                    vAcc += vDy;
                                    wAcc += wDy;
                                }
                                return;
                            }

                            drawPerspectiveSpan(Drawing.pixels, texture, row, edge12 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shadeAcc += dShadeDy;
                            row += Drawing.stride;
                            uAcc += uDy;
                            vAcc += vDy;
                            wAcc += wDy;
                        }
                    } else {
                        int n2 = x1 - x0;
                        int n1 = x0 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    drawPerspectiveSpan(Drawing.pixels, texture, row, edge01 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                    edge12 += slope12;
                                    edge01 += slope01;
                                    shadeAcc += dShadeDy;
                                    row += Drawing.stride;
                                    uAcc += uDy;
                                    vAcc += vDy;
                                    wAcc += wDy;
                                }
                                return;
                            }

                            drawPerspectiveSpan(Drawing.pixels, texture, row, edge02 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shadeAcc += dShadeDy;
                            row += Drawing.stride;
                            uAcc += uDy;
                            vAcc += vDy;
                            wAcc += wDy;
                        }
                    }
                } else {
                    int edge02;
                    int edge12 = edge02 = y2 << 14;
                    if (x2 < 0) {
                        edge12 -= x2 * slope12;
                        edge02 -= x2 * slope02;
                        shadeAcc -= x2 * dShadeDy;
                        x2 = 0;
                    }

                    int edge01 = y1 << 14;
                    if (x1 < 0) {
                        edge01 -= slope01 * x1;
                        x1 = 0;
                    }

                    // The numerators start at row x2; vertex 1 is the middle vertex.
                    int offset = x2 - originX;
                    int uAcc = uBase + uDy * offset;
                    int vAcc = vBase + vDy * offset;
                    int wAcc = wBase + wDy * offset;

                    // Same slope test as the vertex-2 branch above.
                    if (slope12 < slope02) {
                        int n2 = x0 - x1;
                        int n1 = x1 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    drawPerspectiveSpan(Drawing.pixels, texture, row, edge01 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                    edge01 += slope01;
                                    edge02 += slope02;
                                    shadeAcc += dShadeDy;
                                    row += Drawing.stride;
                                    uAcc += uDy;
                                    vAcc += vDy;
                                    wAcc += wDy;
                                }
                                return;
                            }

                            drawPerspectiveSpan(Drawing.pixels, texture, row, edge12 >> 14, edge02 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shadeAcc += dShadeDy;
                            row += Drawing.stride;
                            uAcc += uDy;
                            vAcc += vDy;
                            wAcc += wDy;
                        }
                    } else {
                        int n2 = x0 - x1;
                        int n1 = x1 - x2;
                        int row = rowOffsets[x2];

                        while (true) {
                            if (--n1 < 0) {
                                while (--n2 >= 0) {
                                    drawPerspectiveSpan(Drawing.pixels, texture, row, edge02 >> 14, edge01 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                                    edge01 += slope01;
                                    edge02 += slope02;
                                    shadeAcc += dShadeDy;
                                    row += Drawing.stride;
                                    uAcc += uDy;
                                    vAcc += vDy;
                                    wAcc += wDy;
                                }
                                return;
                            }

                            drawPerspectiveSpan(Drawing.pixels, texture, row, edge02 >> 14, edge12 >> 14, shadeAcc, dShadeDx, uAcc, vAcc, wAcc, uDx, vDx, wDx);
                            edge12 += slope12;
                            edge02 += slope02;
                            shadeAcc += dShadeDy;
                            row += Drawing.stride;
                            uAcc += uDy;
                            vAcc += vDy;
                            wAcc += wDy;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws columns xStart to xEnd - 1 of the row starting at index row, using palette colours.
     * texPos is the interpolated value at column 0 with 8 fractional bits, and texStep is its
     * change per column. Negative values read palette entry 0; there is no upper clamp, so values
     * must stay inside palette. When ColorTable.alpha is 0, colours are written as they are;
     * any other value blends them with the pixels already there.
     */
    private void drawAlphaSpan(int[] pixels, int row, int xStart, int xEnd, int texPos, int texStep) {
        // Without ColorTable.clipping the caller's columns are used unchanged and must lie inside
        // the row. With it, xEnd is capped at ColorTable.spanLimit and xStart is raised to 0.
        if (ColorTable.clipping) {
            if (xEnd > ColorTable.spanLimit) xEnd = ColorTable.spanLimit;
            if (xStart < 0) xStart = 0;
        }

        // A reversed span, where the rounded edges have crossed, is skipped along with an empty
        // one.
        if (xStart < xEnd) {
            // pos indexes the first pixel to write, and tpos moves texPos from column 0 to xStart.
            int pos = row + xStart;
            int tpos = texPos + xStart * texStep;

            // ColorTable.unrolled chooses between the four-pixel path and the per-pixel path.
            if (ColorTable.unrolled) {
                // One palette lookup per 4 pixels.
                int quads = xEnd - xStart >> 2;
                int quadStep = texStep << 2;

                if (ColorTable.alpha == 0) {
                    if (quads > 0) {
                        do {
                            // The mask is 0 for a negative tpos and all ones otherwise, so
                            // negative positions read entry 0. Example: tpos = -300 gives (-1 & 1)
                            // - 1 = 0 and index 0; tpos = 1300 gives mask -1 and index 1300 >> 8 =
                            // 5.
                            int color = palette[(tpos & (tpos >> 31 & 1) - 1) >> 8];
                            // tpos advances four columns at once, so each group of four shares one
                            // colour.
                            tpos += quadStep;
                            writePixel(pixels, pos++, color, 255);
                            writePixel(pixels, pos++, color, 255);
                            writePixel(pixels, pos++, color, 255);
                            writePixel(pixels, pos++, color, 255);
                        } while (--quads > 0);
                    }
                    int rest;
                    // rest = (xEnd - xStart) & 3, because subtraction binds before &. All leftover
                    // pixels take one colour from the current tpos.
                    if ((rest = xEnd - xStart & 3) > 0) {
                        int color = palette[(tpos & (tpos >> 31 & 1) - 1) >> 8];
                        do {
                            writePixel(pixels, pos++, color, 255);
                        } while (--rest > 0);
                    }
                } else {
                    // alpha is the weight kept by the existing pixel, and dstAlpha = 256 - alpha
                    // is the weight of the new colour, both out of 256.
                    int alpha = ColorTable.alpha;
                    int dstAlpha = 256 - ColorTable.alpha;
                    if (quads > 0) {
                        do {
                            int color = palette[(tpos & (tpos >> 31 & 1) - 1) >> 8];
                            tpos += quadStep;
                            // blend is the new colour's share. Red and blue are scaled together in
                            // the 0xff00ff lanes and green on its own, and the masks after >> 8
                            // drop bits that spill between lanes. It is computed once per group
                            // because all four pixels get the same colour.
                            int blend = ((color & 0xff00ff) * dstAlpha >> 8 & 0xff00ff) + (dstAlpha * (color & 0xff00) >> 8 & 0xff00);
                            int dst = pixels[pos];
                            // Adds the existing pixel's share. With alpha 128, 0xff0000 written
                            // over 0x0000ff gives blend 0x7f0000 plus 0x00007f, that is 0x7f007f.
                            writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                            dst = pixels[pos];
                            writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                            dst = pixels[pos];
                            writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                            dst = pixels[pos];
                            writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                        } while (--quads > 0);
                    }
                    int rest;
                    if ((rest = xEnd - xStart & 3) > 0) {
                        int color = palette[(tpos & (tpos >> 31 & 1) - 1) >> 8];
                        int blend = ((color & 0xff00ff) * dstAlpha >> 8 & 0xff00ff) + (dstAlpha * (color & 0xff00) >> 8 & 0xff00);
                        do {
                            int dst = pixels[pos];
                            writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                        } while (--rest > 0);
                    }
                }
            } else {
                // count is at least 1 because of the xStart < xEnd test, which the do-while below
                // relies on.
                int count = xEnd - xStart;

                if (ColorTable.alpha == 0) {
                    do {
                        // Per-pixel path: one palette lookup and one step per column.
                        writePixel(pixels, pos++, palette[(tpos & (tpos >> 31 & 1) - 1) >> 8], 255);
                        tpos += texStep;
                    } while (--count > 0);
                } else {
                    int alpha = ColorTable.alpha;
                    int dstAlpha = 256 - ColorTable.alpha;
                    do {
                        int color = palette[(tpos & (tpos >> 31 & 1) - 1) >> 8];
                        tpos += texStep;
                        // Same channel weighting as the four-pixel path, but blend is recomputed
                        // for every pixel because the colour can change each column.
                        int blend = ((color & 0xff00ff) * dstAlpha >> 8 & 0xff00ff) + (dstAlpha * (color & 0xff00) >> 8 & 0xff00);
                        int dst = pixels[pos];
                        writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                    } while (--count > 0);
                }
            }
        }
    }

    /**
     * Fills columns xStart to xEnd - 1 of the row starting at index row with one colour. Clipping
     * and the empty-span rule are the same as in drawAlphaSpan. ColorTable.alpha 0 writes
     * color directly; 254 takes its own path, where color is not used; any other value blends
     * color over the existing pixels with drawAlphaSpan's weights.
     */
    private void fillSpan(int[] pixels, int row, int color, int xStart, int xEnd) {
        // Same column clipping as drawAlphaSpan.
        if (ColorTable.clipping) {
            if (xEnd > ColorTable.spanLimit) xEnd = ColorTable.spanLimit;
            if (xStart < 0) xStart = 0;
        }

        if (xStart < xEnd) {
            int pos = row + xStart;
            // quads is the number of full groups of four; the 0 to 3 remaining pixels are handled
            // when that count runs out.
            int quads = xEnd - xStart >> 2;

            if (ColorTable.alpha != 0) {
                // Each loop pre-decrements quads, so it runs quads times and then handles the
                // leftover pixels before returning.
                if (ColorTable.alpha == 254) {
                    while (true) {
                        if (--quads < 0) {
                            int rest = xEnd - xStart & 3;
                            while (--rest >= 0) {
                                // Leftover pixels for the 254 path, each written back with its own
                                // current value.
                                writePixel(pixels, pos, pixels[pos++], 255);
                            }
                            return;
                        }

                        // Arguments are evaluated left to right, so the position is taken before
                        // pos++, and pixels[pos++] reads that same pixel. Each pixel's own current
                        // value is therefore passed back to writePixel.
                        writePixel(pixels, pos, pixels[pos++], 255);
                        writePixel(pixels, pos, pixels[pos++], 255);
                        writePixel(pixels, pos, pixels[pos++], 255);
                        writePixel(pixels, pos, pixels[pos++], 255);
                    }
                }

                int alpha = ColorTable.alpha;
                int dstAlpha = 256 - ColorTable.alpha;
                // The colour's share is fixed for the whole span, so it is computed once; only the
                // existing pixel's share is recomputed for each pixel.
                int blend = ((color & 0xff00ff) * dstAlpha >> 8 & 0xff00ff) + (dstAlpha * (color & 0xff00) >> 8 & 0xff00);

                while (true) {
                    if (--quads < 0) {
                        int rest = xEnd - xStart & 3;
                        while (--rest >= 0) {
                            int dst = pixels[pos];
                            writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                        }
                        return;
                    }

                    // Four pixels per pass, each adding the existing value weighted by alpha to
                    // blend.
                    int dst = pixels[pos];
                    writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                    dst = pixels[pos];
                    writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                    dst = pixels[pos];
                    writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                    dst = pixels[pos];
                    writePixel(pixels, pos++, blend + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + (alpha * (dst & 0xff00) >> 8 & 0xff00), 255);
                }
            }

            // Reached only when ColorTable.alpha is 0: color is written unchanged, four pixels per
            // pass, followed by the 0 to 3 leftover pixels.
            while (true) {
                if (--quads < 0) {
                    int rest = xEnd - xStart & 3;
                    while (--rest >= 0) {
                        writePixel(pixels, pos++, color, 255);
                    }
                    return;
                }

                writePixel(pixels, pos++, color, 255);
                writePixel(pixels, pos++, color, 255);
                writePixel(pixels, pos++, color, 255);
                writePixel(pixels, pos++, color, 255);
            }
        }
    }

    /**
     * Writes a shaded, textured span covering columns xStart to xEnd - 1. uBase, vBase and wBase
     * are this row's texture plane numerators at column ColorTable.originY. uStep, vStep and
     * wStep are their change over 8 columns. The texture position is u and v divided by w >> 12
     * for 64x64 textures, or by w >> 14 for 128x128. It is divided exactly at xStart and every 8
     * columns after it, and stepped linearly in between. Brightness is also updated once per 8
     * pixels.
     */
    private void drawMappedSpan(int[] pixels, int[] texture, int row, int xStart, int xEnd, int shadeBase, int shadeStep, int uBase, int vBase, int wBase, int uStep, int vStep, int wStep) {
        // Same column clipping as the other span writers.
        if (ColorTable.clipping) {
            if (xEnd > ColorTable.spanLimit) xEnd = ColorTable.spanLimit;
            if (xStart < 0) xStart = 0;
        }

        if (xStart < xEnd) {
            int pos = row + xStart;
            // shade is the shade at xStart with 9 fractional bits, and count is the number of
            // pixels to write.
            int shade = shadeBase + shadeStep * xStart;
            int count = xEnd - xStart;
            // Texture coordinates are divided by depth once every 8 pixels and
            // interpolated in between; they are packed as (u << shift) + v.
            if (isTransparent) {
                // 64x64 texture
                int offset = xStart - ColorTable.originY;
                // uStep >> 3 recovers a per-column step from the 8-column step to move from column
                // ColorTable.originY to xStart. The shift drops uStep's low 3 bits.
                int uAcc = uBase + (uStep >> 3) * offset;
                int vAcc = vBase + offset * (vStep >> 3);
                int wAcc;
                int depth;
                int texU;
                int texV;
                // A divisor that shifts down to 0 would divide by zero, so that sample is set to
                // texture position 0 instead. texU is clamped to 0..4032, which is 63 << 6: u
                // carries 6 fractional bits, so its whole part stays in 0..63. texV is not
                // clamped; the index uses only bits 6 to 11 of its part of uv.
                if ((depth = (wAcc = wBase + (wStep >> 3) * offset) >> 12) != 0) {
                    texU = uAcc / depth;
                    texV = vAcc / depth;
                    if (texU < 0) {
                        texU = 0;
                    } else if (texU > 4032) {
                        texU = 4032;
                    }
                } else {
                    texU = 0;
                    texV = 0;
                }
                // The second sample sits 8 columns further on, one whole uStep, and is computed
                // the same way.
                int nextU = uAcc + uStep;
                int nextV = vAcc + vStep;
                int nextW;
                int nextDepth;
                int nextTexU;
                int nextTexV;
                if ((nextDepth = (nextW = wAcc + wStep) >> 12) != 0) {
                    nextTexU = nextU / nextDepth;
                    nextTexV = nextV / nextDepth;
                    if (nextTexU < 0) {
                        nextTexU = 0;
                    } else if (nextTexU > 4032) {
                        nextTexU = 4032;
                    }
                } else {
                    nextTexU = 0;
                    nextTexV = 0;
                }
                // uv packs u into bits 20 to 31 and v into the low bits. Example: texU = 640
                // (10.0) and texV = 1300 (20 and 20/64) give the index (1300 & 0xfc0) + (640 >> 6)
                // = 1280 + 10 = 1290, entry 20 * 64 + 10.
                int uv = (texU << 20) + texV;
                // Each coordinate's difference to the next sample is divided by 8 with >> 3, which
                // floors, so eight steps can fall short of the next sample by up to 7 units. The
                // reset at the end of each block removes that shortfall. The u step is shifted
                // into u's bits.
                int uvStep = (nextTexV - texV >> 3) + (nextTexU - texU >> 3 << 20);
                // blocks is the number of whole groups of 8 pixels; each group uses one pair of
                // exact samples and one brightness.
                int blocks = count >> 3;
                int shadeBlockStep = shadeStep << 3;
                // brightness is shade >> 8, twice the shade value: a shade of 128 (65536 here)
                // gives 256.
                int brightness = shade >> 8;
                // With isClipped set, every texel is written, zero or not.
                if (isClipped) {
                    if (blocks > 0) {
                        do {
                            // (uv & 0xfc0) is the whole part of v times 64 and uv >>> 26 is the
                            // whole part of u, so every uv value indexes 0 to 4095; the texture
                            // array needs at least 4096 entries.
                            int texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            // Scales each channel by brightness / 256. Red and blue are multiplied
                            // together and their high bytes kept by ~0xff00ff; green is multiplied
                            // alone and kept by 0xff0000; the sum is shifted down 8. With
                            // brightness 128, texel 0x804020 becomes 0x402010. For brightness 0 to
                            // 256 the channels cannot spill into each other.
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            // The sample computed for this block's end becomes the start of the
                            // next block.
                            int prevTexU = nextTexU;
                            int prevTexV = nextTexV;
                            // The sample after that lies another 8 columns on, so the numerators
                            // step by the full uStep, vStep and wStep.
                            nextU += uStep;
                            nextV += vStep;
                            // Same zero-divisor and clamp rules as for the first two samples.
                            if ((nextDepth = (nextW += wStep) >> 12) != 0) {
                                nextTexU = nextU / nextDepth;
                                nextTexV = nextV / nextDepth;
                                if (nextTexU < 0) {
                                    nextTexU = 0;
                                } else if (nextTexU > 4032) {
                                    nextTexU = 4032;
                                }
                            } else {
                                nextTexU = 0;
                                nextTexV = 0;
                            }
                            // uv restarts from the exact sample rather than from the stepped
                            // value, so the flooring in uvStep never carries past one block.
                            uv = (prevTexU << 20) + prevTexV;
                            uvStep = (nextTexV - prevTexV >> 3) + (nextTexU - prevTexU >> 3 << 20);
                            // Brightness steps by eight columns' worth of shade once per block.
                            brightness = (shade += shadeBlockStep) >> 8;
                        } while (--blocks > 0);
                    }
                    int rest;
                    // The 0 to 7 leftover pixels keep the last uvStep, which points at the sample
                    // 8 columns past the current one, so they stay between those two samples.
                    if ((rest = xEnd - xStart & 7) > 0) {
                        do {
                            int texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                        } while (--rest > 0);
                    }
                } else {
                    // Zero texels are left undrawn.
                    if (blocks > 0) {
                        do {
                            int texel;
                            // pos is advanced outside the test, so a skipped texel still moves the
                            // write position to the next column.
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            // End-of-block resampling, identical to the isClipped path.
                            int prevTexU = nextTexU;
                            int prevTexV = nextTexV;
                            nextU += uStep;
                            nextV += vStep;
                            if ((nextDepth = (nextW += wStep) >> 12) != 0) {
                                nextTexU = nextU / nextDepth;
                                nextTexV = nextV / nextDepth;
                                if (nextTexU < 0) {
                                    nextTexU = 0;
                                } else if (nextTexU > 4032) {
                                    nextTexU = 4032;
                                }
                            } else {
                                nextTexU = 0;
                                nextTexV = 0;
                            }
                            uv = (prevTexU << 20) + prevTexV;
                            uvStep = (nextTexV - prevTexV >> 3) + (nextTexU - prevTexU >> 3 << 20);
                            brightness = (shade += shadeBlockStep) >> 8;
                        } while (--blocks > 0);
                    }
                    int rest;
                    // Leftover pixels also skip zero texels.
                    if ((rest = xEnd - xStart & 7) > 0) {
                        do {
                            int texel;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                        } while (--rest > 0);
                    }
                }
            } else {
                // 128x128 texture
                int offset = xStart - ColorTable.originY;
                // 128x128 path: the same per-column start as the 64x64 path.
                int uAcc = uBase + (uStep >> 3) * offset;
                int vAcc = vBase + offset * (vStep >> 3);
                int wAcc;
                int depth;
                int texU;
                int texV;
                // A divisor of 0 again gives position 0. The clamp 16256 is 127 << 7: u and v
                // carry 7 fractional bits here, so u's whole part stays in 0..127.
                if ((depth = (wAcc = wBase + (wStep >> 3) * offset) >> 14) != 0) {
                    texU = uAcc / depth;
                    texV = vAcc / depth;
                    if (texU < 0) {
                        texU = 0;
                    } else if (texU > 16256) {
                        texU = 16256;
                    }
                } else {
                    texU = 0;
                    texV = 0;
                }
                // Second sample, one uStep further on.
                int nextU = uAcc + uStep;
                int nextV = vAcc + vStep;
                int nextW;
                int nextDepth;
                int nextTexU;
                int nextTexV;
                if ((nextDepth = (nextW = wAcc + wStep) >> 14) != 0) {
                    nextTexU = nextU / nextDepth;
                    nextTexV = nextV / nextDepth;
                    if (nextTexU < 0) {
                        nextTexU = 0;
                    } else if (nextTexU > 16256) {
                        nextTexU = 16256;
                    }
                } else {
                    nextTexU = 0;
                    nextTexV = 0;
                }
                // u goes to bits 18 to 31 (16256 is below 2^14, so it fits) and v to the low bits.
                // Example: texU = 1280 (10.0) and texV = 2600 give (2600 & 0x3f80) + (1280 >> 7) =
                // 2560 + 10 = 2570, entry 20 * 128 + 10.
                int uv = (texU << 18) + texV;
                // Per-pixel step toward the sample 8 columns on, with the u part shifted to bit
                // 18.
                int uvStep = (nextTexV - texV >> 3) + (nextTexU - texU >> 3 << 18);
                int blocks = count >> 3;
                int shadeBlockStep = shadeStep << 3;
                int brightness = shade >> 8;
                if (isClipped) {
                    if (blocks > 0) {
                        do {
                            // With these masks any uv indexes 0 to 16383, so the texture array
                            // needs at least 16384 entries.
                            int texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            int prevTexU = nextTexU;
                            int prevTexV = nextTexV;
                            nextU += uStep;
                            nextV += vStep;
                            if ((nextDepth = (nextW += wStep) >> 14) != 0) {
                                nextTexU = nextU / nextDepth;
                                nextTexV = nextV / nextDepth;
                                if (nextTexU < 0) {
                                    nextTexU = 0;
                                } else if (nextTexU > 16256) {
                                    nextTexU = 16256;
                                }
                            } else {
                                nextTexU = 0;
                                nextTexV = 0;
                            }
                            // Restart from the exact sample, as in the 64x64 path.
                            uv = (prevTexU << 18) + prevTexV;
                            uvStep = (nextTexV - prevTexV >> 3) + (nextTexU - prevTexU >> 3 << 18);
                            brightness = (shade += shadeBlockStep) >> 8;
                        } while (--blocks > 0);
                    }
                    int rest;
                    if ((rest = xEnd - xStart & 7) > 0) {
                        do {
                            int texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                        } while (--rest > 0);
                    }
                } else {
                    if (blocks > 0) {
                        do {
                            int texel;
                            // Zero texels are skipped, and the position still advances.
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            int prevTexU = nextTexU;
                            int prevTexV = nextTexV;
                            nextU += uStep;
                            nextV += vStep;
                            if ((nextDepth = (nextW += wStep) >> 14) != 0) {
                                nextTexU = nextU / nextDepth;
                                nextTexV = nextV / nextDepth;
                                if (nextTexU < 0) {
                                    nextTexU = 0;
                                } else if (nextTexU > 16256) {
                                    nextTexU = 16256;
                                }
                            } else {
                                nextTexU = 0;
                                nextTexV = 0;
                            }
                            uv = (prevTexU << 18) + prevTexV;
                            uvStep = (nextTexV - prevTexV >> 3) + (nextTexU - prevTexU >> 3 << 18);
                            brightness = (shade += shadeBlockStep) >> 8;
                        } while (--blocks > 0);
                    }
                    int rest;
                    if ((rest = xEnd - xStart & 7) > 0) {
                        do {
                            int texel;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                        } while (--rest > 0);
                    }
                }
            }
        }
    }

    /**
     * Writes a shaded, textured span over columns xStart to xEnd - 1. uBase, vBase and wBase are
     * this row's numerators at column ColorTable.originY, and uStep, vStep and wStep are their
     * change per column. Brightness changes once per 8 pixels, as in drawMappedSpan. isTransparent
     * selects the 64x64 layout, and isClipped chooses between writing every texel and skipping
     * zero ones.
     */
    private void drawPerspectiveSpan(int[] pixels, int[] texture, int row, int xStart, int xEnd, int shadeBase, int shadeStep, int uBase, int vBase, int wBase, int uStep, int vStep, int wStep) {
        // Same column clipping as the other span writers.
        if (ColorTable.clipping) {
            if (xEnd > ColorTable.spanLimit) xEnd = ColorTable.spanLimit;
            if (xStart < 0) xStart = 0;
        }

        if (xStart < xEnd) {
            int pos = row + xStart;
            // shade at xStart, with 9 fractional bits.
            int shade = shadeBase + shadeStep * xStart;
            int count = xEnd - xStart;
            // Texture coordinates are computed at both span ends and interpolated linearly.
            if (isTransparent) {
                // 64x64 texture
                int offset = xStart - ColorTable.originY;
                // The steps are per column here, so reaching xStart from ColorTable.originY takes
                // a plain multiply with no >> 3.
                int uAcc = uBase + uStep * offset;
                int vAcc = vBase + offset * vStep;
                int wAcc;
                int depth;
                int texU;
                int texV;
                // A divisor of 0 gives texture position 0. Neither coordinate is clamped; both are
                // left to the index masks.
                if ((depth = (wAcc = wBase + offset * wStep) >> 12) != 0) {
                    texU = uAcc / depth;
                    texV = vAcc / depth;
                } else {
                    texU = 0;
                    texV = 0;
                }
                // The end sample is count columns on, at xEnd, one past the last pixel written.
                int endU = uAcc + uStep * count;
                int endV = vAcc + count * vStep;
                int endDepth;
                int endTexU;
                int endTexV;
                // Precedence makes this (wAcc + count * wStep) >> 12.
                if ((endDepth = wAcc + count * wStep >> 12) != 0) {
                    endTexU = endU / endDepth;
                    endTexV = endV / endDepth;
                } else {
                    endTexU = 0;
                    endTexV = 0;
                }
                // Packed as in drawMappedSpan, with u in bits 20 to 31.
                int uv = (texU << 20) + texV;
                // One step per pixel from the start sample to the end sample. Integer division
                // truncates toward zero, so the last pixel stops short of the end sample by less
                // than count units. Example: texU going from 0 to 640 over 10 pixels gives 64 per
                // pixel, one whole texel of u per column.
                int uvStep = (endTexV - texV) / count + ((endTexU - texU) / count << 20);
                // Pixels are still written in blocks of 8 so that brightness can change once per
                // block.
                int blocks = count >> 3;
                int shadeBlockStep = shadeStep << 3;
                int brightness = shade >> 8;
                // With isClipped set, every texel is written.
                if (isClipped) {
                    if (blocks > 0) {
                        do {
                            // (uv & 0xfc0) + (uv >>> 26) is the whole part of v times 64 plus the
                            // whole part of u, always 0 to 4095.
                            int texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            // uv is not resampled here and keeps stepping across blocks; only
                            // brightness is updated.
                            brightness = (shade += shadeBlockStep) >> 8;
                        } while (--blocks > 0);
                    }
                    int rest;
                    // The 0 to 7 leftover pixels continue with the same step toward the end
                    // sample.
                    if ((rest = xEnd - xStart & 7) > 0) {
                        do {
                            int texel = texture[(uv & 0xfc0) + (uv >>> 26)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                        } while (--rest > 0);
                    }
                } else {
                    // Zero texels are left undrawn.
                    if (blocks > 0) {
                        do {
                            int texel;
                            // A zero texel leaves its pixel unchanged, and pos still advances.
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            brightness = (shade += shadeBlockStep) >> 8;
                        } while (--blocks > 0);
                    }
                    int rest;
                    if ((rest = xEnd - xStart & 7) > 0) {
                        do {
                            int texel;
                            if ((texel = texture[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                        } while (--rest > 0);
                    }
                }
            } else {
                // 128x128 texture
                int offset = xStart - ColorTable.originY;
                // 128x128 path: the same start computation with the per-column steps.
                int uAcc = uBase + uStep * offset;
                int vAcc = vBase + offset * vStep;
                int wAcc;
                int depth;
                int texU;
                int texV;
                // The divisor is w >> 14 for this size, and a divisor of 0 gives position 0.
                if ((depth = (wAcc = wBase + offset * wStep) >> 14) != 0) {
                    texU = uAcc / depth;
                    texV = vAcc / depth;
                } else {
                    texU = 0;
                    texV = 0;
                }
                // End sample at xEnd.
                int endU = uAcc + uStep * count;
                int endV = vAcc + count * vStep;
                int endDepth;
                int endTexU;
                int endTexV;
                // Precedence makes this (wAcc + count * wStep) >> 14.
                if ((endDepth = wAcc + count * wStep >> 14) != 0) {
                    endTexU = endU / endDepth;
                    endTexV = endV / endDepth;
                } else {
                    endTexU = 0;
                    endTexV = 0;
                }
                // u goes in bits 18 to 31 and v in the low bits, matching the 0x3f80 mask and >>>
                // 25 in the index below.
                int uv = (texU << 18) + texV;
                // Per-pixel step from the start sample to the end sample, truncated toward zero.
                int uvStep = (endTexV - texV) / count + ((endTexU - texU) / count << 18);
                int blocks = count >> 3;
                int shadeBlockStep = shadeStep << 3;
                int brightness = shade >> 8;
                if (isClipped) {
                    if (blocks > 0) {
                        do {
                            // (uv & 0x3f80) + (uv >>> 25) is the whole part of v times 128 plus
                            // the whole part of u, always 0 to 16383.
                            int texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                            // Brightness is updated once per 8 pixels, while uv keeps stepping
                            // linearly.
                            brightness = (shade += shadeBlockStep) >> 8;
                        } while (--blocks > 0);
                    }
                    int rest;
                    // Leftover pixels continue with the same step.
                    if ((rest = xEnd - xStart & 7) > 0) {
                        do {
                            int texel = texture[(uv & 0x3f80) + (uv >>> 25)];
                            writePixel(pixels, pos++, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            uv += uvStep;
                        } while (--rest > 0);
                    }
                } else {
                    if (blocks > 0) {
                        do {
                            int texel;
                            // Zero texels are skipped, and pos still advances.
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                            brightness = (shade += shadeBlockStep) >> 8;
                        } while (--blocks > 0);
                    }
                    int rest;
                    if ((rest = xEnd - xStart & 7) > 0) {
                        do {
                            int texel;
                            if ((texel = texture[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                                writePixel(pixels, pos, (brightness * (texel & 0xff00ff) & ~0xff00ff) + (brightness * (texel & 0xff00) & 0xff0000) >> 8, 255);
                            }
                            pos++;
                            uv += uvStep;
                        } while (--rest > 0);
                    }
                }
            }
        }
    }
}
