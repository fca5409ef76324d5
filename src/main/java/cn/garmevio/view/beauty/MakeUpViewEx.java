/*
 * Lets the user pick a makeup region on a tracked face by tapping the displayed image, then
 * outlines that pick with blinking corner marks. handleTouch asks hitTest which region the tap
 * hits. hitTest reads landmark arrays in FaceTrackCache for the face at faceIndex, whose
 * coordinates are fractions of the image. The chosen region's rects go into selectedRects and the
 * matching MakeUpListener method fires. onDraw maps those fractions to screen space through
 * mapToImageRect, and drawCorners blinks them until flashEndTime, which startFlash sets.
 */
package cn.garmevio.view.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

public class MakeUpViewEx extends BeautyCommonViewEx {

	/**
	 * Receives selection results; handleTouch casts the inherited callback field to this type, and
	 * the constructor stores a MakeUpListener there.
	 */
	public interface MakeUpListener extends BeautyCommonViewEx.ControlCallback {

		void applyBitmap(Bitmap bitmap, float x, float y);

		void onEditStart();

		void onEditEnd();

		void onTouchEnd();

		void onLipChanged();

		void onFoundationChanged();

		/**
		 * left is true for the EYE_L pick and false for EYE_R; both picks select both eye rects.
		 */
		void onEyeChanged(boolean left);

		void onEyebrowChanged(boolean left);

		void onCheekChanged(boolean left);

		void onUndo();
	}

	/**
	 * Length in milliseconds of each on or off phase of the blink; startFlash runs three phases.
	 */
	public int flashInterval = 300;
	/**
	 * Wall-clock time in milliseconds when blinking stops; while it lies in the future,
	 * drawCorners keeps requesting redraws.
	 */
	protected long flashEndTime;
	/**
	 * Regions to outline, stored as fractions of the displayed image rather than screen pixels;
	 * each pick in handleTouch clears and refills it.
	 */
	protected ArrayList<RectF> selectedRects = new ArrayList<>();

	public MakeUpViewEx(Context context, MakeUpListener l) {
		super(context);
		callback = l;
		// Hit testing and the add helpers index the landmark arrays with this, so the first
		// tracked face is used.
		faceIndex = 0;
	}

	@Override
	protected void resetView() {
		super.resetView();
	}

	protected void drawCorners(Canvas canvas) {
		long cur_time = System.currentTimeMillis();
		// Outside the flash window nothing is drawn and no further redraw is requested.
		if(flashEndTime > cur_time) {
			// blink: draw only during every other interval
			if(((flashEndTime - cur_time)/flashInterval) % 2 == 0) {
				// With the default 300 ms and a 900 ms flash, remaining times from 899 to 600 give
				// phase 2 and draw, 599 to 300 give 1 and skip, and 299 to 0 give 0 and draw, so
				// the marks show, hide, show.
				paint.reset();
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(0xffffffff);
				paint.setStrokeCap(Paint.Cap.SQUARE);
				paint.setStrokeJoin(Paint.Join.MITER);

				int count = selectedRects.size();
				if(count > 0) {
					RectF rect = new RectF();
					rect.set(selectedRects.get(0));
					rect = mapToImageRect(rect);

					// One corner length, taken from the first rect only, serves every rect: an
					// eighth of its longer side, capped at a third of each side and floored at 1
					// px. For 240 by 90 px that gives 30, under caps of 80 and 30, so 30.
					float l = rect.width() > rect.height() ? rect.width() : rect.height();
					l /= 8.0f;
					float l2 = rect.width() / 3f;
					float l3 = rect.height() / 3f;
					if(l > l2) {
						l = l2;
					}
					if(l > l3) {
						l = l3;
					}
					if(l < 1.0f) {
						l = 1.0f;
					}
					// Stroke is a tenth of the corner length, at least 1 px; a length of 30 gives
					// 3.
					float stroke_width = l / 10f;
					if(stroke_width < 1.0f) {
						stroke_width = 1f;
					}
					paint.setStrokeWidth(stroke_width);

					for(int i = 0; i < count; i++) {
						// Copying into rect leaves the stored fractional rects unchanged, and
						// mapToImageRect returns a new screen-space rect each time.
						rect.set(selectedRects.get(i));
						rect = mapToImageRect(rect);
						// Two short lines per corner form an L bracket, going clockwise from
						// top-left.
						canvas.drawLine(rect.left, rect.top, rect.left + l, rect.top, paint);
						canvas.drawLine(rect.left, rect.top, rect.left, rect.top + l, paint);

						canvas.drawLine(rect.right, rect.top, rect.right - l, rect.top, paint);
						canvas.drawLine(rect.right, rect.top, rect.right, rect.top + l, paint);

						canvas.drawLine(rect.right, rect.bottom, rect.right - l, rect.bottom, paint);
						canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - l, paint);

						canvas.drawLine(rect.left, rect.bottom, rect.left + l, rect.bottom, paint);
						canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - l, paint);
					}
				}
			}
			// Requesting another frame keeps the blink animating, including during off phases,
			// until flashEndTime passes.
			invalidate();
		}
	}

	/**
	 * Adds the two eyebrow rects. A null argument is replaced by the bounding box of the matching
	 * detailFeatures block, the same blocks hitTest tests. Nothing is added when rects or
	 * detailFeatures is null.
	 */
	protected void addEyebrowRects(ArrayList<RectF> rects, RectF rect_l, RectF rect_r) {
		if(rects != null) {
			if(FaceTrackCache.detailFeatures != null) {
				rects.add(rect_l == null ? pointsToRect(FaceTrackCache.detailFeatures[faceIndex], 0, 8) : rect_l);
				rects.add(rect_r == null ? pointsToRect(FaceTrackCache.detailFeatures[faceIndex], 8, 8) : rect_r);
			}
		}
	}

	@Override
	protected void handleTouch(MotionEvent event) {
		// Selection runs only when it is enabled, a listener is set, operateMode is -1 and faces
		// are tracked.
		if(selectEnabled) {
			if(callback != null) {
				if(operateMode != 4) {
					if(operateMode == -1) {
						if(FaceTrackCache.faces != null) {
							ArrayList<RectF> rects = new ArrayList<>();
							// rects receives the hit region's fractional rects: one for lip or
							// foundation, and two (left then right) for paired features.
							MakeupType type = hitTest(event.getX(), event.getY(), rects, false);

							if(type != null) {
								switch(type) {
									case LIP: {
										// Each pick replaces the previous selection; the add
										// helpers get non-null rects here, so their fallbacks are
										// not used.
										selectedRects.clear();
										addLipRect(selectedRects, rects.get(0));
										((MakeUpListener)callback).onLipChanged();
										break;
									}
									case FOUNDATION: {
										selectedRects.clear();
										addFoundationRect(selectedRects, rects.get(0));
										((MakeUpListener)callback).onFoundationChanged();
										break;
									}
									// The L and R picks of a pair both select both rects; only the
									// flag passed to the listener differs.
									case EYE_L: {
										selectedRects.clear();
										addEyeRects(selectedRects, rects.get(0), rects.get(1));
										((MakeUpListener)callback).onEyeChanged(true);
										break;
									}
									case EYE_R: {
										selectedRects.clear();
										addEyeRects(selectedRects, rects.get(0), rects.get(1));
										((MakeUpListener)callback).onEyeChanged(false);
										break;
									}
									case EYEBROW_L: {
										selectedRects.clear();
										addEyebrowRects(selectedRects, rects.get(0), rects.get(1));
										((MakeUpListener)callback).onEyebrowChanged(true);
										break;
									}
									case EYEBROW_R: {
										selectedRects.clear();
										addEyebrowRects(selectedRects, rects.get(0), rects.get(1));
										((MakeUpListener)callback).onEyebrowChanged(false);
										break;
									}
									case CHEEK_L: {
										selectedRects.clear();
										addCheekRects(selectedRects, rects.get(0), rects.get(1));
										((MakeUpListener)callback).onCheekChanged(true);
										break;
									}
									case CHEEK_R: {
										selectedRects.clear();
										addCheekRects(selectedRects, rects.get(0), rects.get(1));
										((MakeUpListener)callback).onCheekChanged(false);
										break;
									}
								}
							}

						}
					}
				}
			}
		}

		// onTouchEnd fires on every call, whether or not a region was picked, before the base
		// class handles the event.
		if(callback != null) {
			((MakeUpListener)callback).onTouchEnd();
		}

		super.handleTouch(event);
		invalidate();
	}

	public void startFlash() {
		// Three phases of flashInterval: with 300 ms the flash lasts 900 ms. Marks only appear if
		// selectedRects is non-empty.
		flashEndTime = System.currentTimeMillis() + flashInterval * 3;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Corners are drawn over the base content and only while a selection exists, so startFlash
		// alone draws nothing.
		if(selectedRects != null && selectedRects.size() > 0) {
			canvas.save();
			drawCorners(canvas);
			canvas.restore();
		}
	}

	/**
	 * When not supplied, the cheek rects come from eyeRegions floats 4 to 7 and 8 to 11; nothing
	 * is added if rects or eyeRegions is null.
	 */
	protected void addCheekRects(ArrayList<RectF> rects, RectF rect_l, RectF rect_r) {
		if(rects != null) {
			if(FaceTrackCache.eyeRegions != null) {
				rects.add(rect_l == null ? pointsToRect(FaceTrackCache.eyeRegions[faceIndex], 4, 4) : rect_l);
				rects.add(rect_r == null ? pointsToRect(FaceTrackCache.eyeRegions[faceIndex], 8, 4) : rect_r);
			}
		}
	}

	/**
	 * Foundation reads baseFeatures floats 6 to 9 as left, top, width and height rather than as
	 * points, so pointsToRect is not used.
	 */
	protected void addFoundationRect(ArrayList<RectF> rects, RectF rect) {
		if(rects != null) {
			if(FaceTrackCache.baseFeatures != null) {
				if(rect == null) {
					float[] pt = FaceTrackCache.baseFeatures[faceIndex];
					rect = new RectF(pt[6], pt[7], pt[6] + pt[8], pt[7] + pt[9]);
				}
				rects.add(rect);
			}
		}
	}

	// how far the point lies beyond the circle through the rect's corners (negative when inside)
	private float distanceFromCenter(PointF pt, RectF rect) {
		// For a rect from 0 to 4 by 0 to 3 the radius is 2.5; a point 5 from the centre gives 2.5,
		// and one at the centre gives -2.5.
		float cx = (rect.left + rect.right) / 2;
		float cy = (rect.top + rect.bottom) / 2;
		float r_1 = MathUtils.length(rect.left - cx, rect.top - cy);
		float r_2 = MathUtils.length(pt.x - cx, pt.y - cy);
		return r_2 - r_1;
	}

	/**
	 * True when the point lies on or outside every feature circle.
	 */
	private boolean allNonNegative(float distances[]) {
		// the last entry (foundation) is excluded, as in findMinIndex
		for(int i = 0; i < distances.length - 1; i++) {
			if(distances[i] < 0.0f) {
				return false;
			}
		}
		return true;
	}

	// index of the smallest qualifying distance, the last entry (foundation) excluded; -1 if none
	private int findMinIndex(float distances[], boolean allNonNegative) {
		int len = distances.length - 1;
		int index = -1;
		// When the point is outside all feature circles, the nearest one within
		// ScreenUtils.toPixel(20) of its edge wins, so a tap just beside a small feature still
		// picks it.
		if(allNonNegative) {
			for(int i = 0; i < len; i++) {
				if(distances[i] <= ScreenUtils.toPixel(20)) {
					if(index <= -1 || distances[i] < distances[index]) {
						index = i;
					}
				}
			}
		}
		else {
			// Otherwise only circles containing the point count, and the most negative distance
			// wins, i.e. the circle whose edge is farthest from the point; between -5 and -12, the
			// entry holding -12 is chosen.
			for(int i = 0; i < len; i++) {
				if(distances[i] <= 0) {
					if(index == -1 || distances[i] < distances[index]) {
						index = i;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Lip uses the first 32 facePoints floats, which are 16 x,y points.
	 */
	protected void addLipRect(ArrayList<RectF> rects, RectF rect) {
		if(rects != null) {
			if(FaceTrackCache.facePoints != null) {
				rects.add(rect == null ? pointsToRect(FaceTrackCache.facePoints[faceIndex], 0, 32) : rect);
			}
		}
	}

	/**
	 * Eye rects come from contourFeatures floats 0 to 9 and 10 to 19, five points each.
	 */
	protected void addEyeRects(ArrayList<RectF> rects, RectF rect_l, RectF rect_r) {
		if(rects != null) {
			if(FaceTrackCache.contourFeatures != null) {
				rects.add(rect_l == null ? pointsToRect(FaceTrackCache.contourFeatures[faceIndex], 0, 10) : rect_l);
				rects.add(rect_r == null ? pointsToRect(FaceTrackCache.contourFeatures[faceIndex], 10, 10) : rect_r);
			}
		}
	}

	/**
	 * Scales a fractional rect into the area where the image is currently shown. With a shown rect
	 * of left 100 and width 400, a left of 0.25 maps to 200. Returns a new rect, or null for null.
	 */
	protected RectF mapToImageRect(RectF rect) {
		if(rect == null) {
			return null;
		}
		RectF curRect = getCurImgShowRect();
		RectF rst = new RectF();
		rst.left = curRect.left + curRect.width() * rect.left;
		rst.right = curRect.left + curRect.width() * rect.right;
		rst.top = curRect.top + curRect.height() * rect.top;
		rst.bottom = curRect.top + curRect.height() * rect.bottom;
		return rst;
	}

	/**
	 * Returns the region the screen point hits. Returns null when there is no face or the point
	 * lies outside the foundation circle.
	 */
	protected MakeupType hitTest(float x, float y, ArrayList<RectF> rects, boolean containsOnly) {
		MakeupType type = null;
		if(FaceTrackCache.faces != null && faceIndex != -1) {
			// pointsToRect reuses one scratch rect for each region; mapToImageRect copies it into
			// a new rect before the next overwrite.
			RectF rect = new RectF();
			PointF pt = new PointF(x, y);
			// Slots 0 to 6 hold the feature regions in the order findMinIndex indexes them; slot
			// 7, foundation, is never returned as an index.
			float[] distances = new float[8];
			distances[0] = distanceFromCenter(pt, mapToImageRect(pointsToRect(FaceTrackCache.detailFeatures[faceIndex], 0, 8, rect)));
			distances[1] = distanceFromCenter(pt, mapToImageRect(pointsToRect(FaceTrackCache.detailFeatures[faceIndex], 8, 8, rect)));
			distances[2] = distanceFromCenter(pt, mapToImageRect(pointsToRect(FaceTrackCache.contourFeatures[faceIndex], 0, 10, rect)));
			distances[3] = distanceFromCenter(pt, mapToImageRect(pointsToRect(FaceTrackCache.contourFeatures[faceIndex], 10, 10, rect)));
			distances[4] = distanceFromCenter(pt, mapToImageRect(pointsToRect(FaceTrackCache.eyeRegions[faceIndex], 4, 4, rect)));
			distances[5] = distanceFromCenter(pt, mapToImageRect(pointsToRect(FaceTrackCache.eyeRegions[faceIndex], 8, 4, rect)));
			distances[6] = distanceFromCenter(pt, mapToImageRect(pointsToRect(FaceTrackCache.facePoints[faceIndex], 0, 32, rect)));
			float[] foundation = FaceTrackCache.baseFeatures[faceIndex];
			rect.left = foundation[6];
			rect.top = foundation[7];
			rect.right = rect.left + foundation[8];
			rect.bottom = rect.top + foundation[9];
			distances[7] = distanceFromCenter(pt, mapToImageRect(rect));
			// Every pick requires the point to be inside the foundation circle; a point inside it
			// that matches no feature selects foundation.
			if(distances[7] <= 0) {
				int index = findMinIndex(distances, allNonNegative(distances));
				if(index <= -1) {
					type = MakeupType.FOUNDATION;
					if(rects != null) {
						// rect still holds the fractional foundation box, because mapToImageRect
						// did not modify it.
						rects.add(rect);
					}
				}
				else {
					// Pair picks return both rects, left then right, whichever side was hit.
					switch(index) {
						case 0: {
							type = MakeupType.EYEBROW_L;
							if(rects != null) {
								rects.add(pointsToRect(FaceTrackCache.detailFeatures[faceIndex], 0, 8));
								rects.add(pointsToRect(FaceTrackCache.detailFeatures[faceIndex], 8, 8));
							}
							break;
						}
						case 1: {
							type = MakeupType.EYEBROW_R;
							if(rects != null) {
								rects.add(pointsToRect(FaceTrackCache.detailFeatures[faceIndex], 0, 8));
								rects.add(pointsToRect(FaceTrackCache.detailFeatures[faceIndex], 8, 8));
							}
							break;
						}
						case 2: {
							type = MakeupType.EYE_L;
							if(rects != null) {
								rects.add(pointsToRect(FaceTrackCache.contourFeatures[faceIndex], 0, 10));
								rects.add(pointsToRect(FaceTrackCache.contourFeatures[faceIndex], 10, 10));
							}
							break;
						}
						case 3: {
							type = MakeupType.EYE_R;
							if(rects != null) {
								rects.add(pointsToRect(FaceTrackCache.contourFeatures[faceIndex], 0, 10));
								rects.add(pointsToRect(FaceTrackCache.contourFeatures[faceIndex], 10, 10));
							}
							break;
						}
						case 4: {
							type = MakeupType.CHEEK_L;
							if(rects != null) {
								rects.add(pointsToRect(FaceTrackCache.eyeRegions[faceIndex], 4, 4));
								rects.add(pointsToRect(FaceTrackCache.eyeRegions[faceIndex], 8, 4));
							}
							break;
						}
						case 5: {
							type = MakeupType.CHEEK_R;
							if(rects != null) {
								rects.add(pointsToRect(FaceTrackCache.eyeRegions[faceIndex], 4, 4));
								rects.add(pointsToRect(FaceTrackCache.eyeRegions[faceIndex], 8, 4));
							}
							break;
						}
						case 6: {
							type = MakeupType.LIP;
							if(rects != null) {
								rects.add(pointsToRect(FaceTrackCache.facePoints[faceIndex], 0, 32));
							}
							break;
						}
					}
				}
			}
		}
		return type;
	}

	/**
	 * Allocates a new rect for the result.
	 */
	public RectF pointsToRect(float[] points, int offset, int len) {
		return pointsToRect(points, offset, len, null);
	}

	/**
	 * Builds the bounding box of len floats read as x,y pairs starting at offset; an odd len drops
	 * its last float. If points is null or too short, the rect comes back empty. For example,
	 * 0.2,0.5, 0.4,0.3 and 0.3,0.6 give left 0.2, top 0.3, right 0.4, bottom 0.6.
	 */
	public RectF pointsToRect(float[] points, int offset, int len, RectF rect) {
		if(rect == null) {
			rect = new RectF();
		}
		else {
			// A reused rect is emptied so stale bounds do not leak into the result.
			rect.setEmpty();
		}
		if(points != null && points.length >= offset + len) {
			len = (len >> 1) << 1;
			for(int i = 0; i < len; i += 2) {
				if(i == 0) {
					rect.left = points[offset + i];
					rect.right = points[offset + i];
					rect.top = points[offset + i + 1];
					rect.bottom = points[offset + i + 1];
				}
				else {
					// else-if is enough because left never exceeds right, so one x cannot extend
					// both sides.
					if(rect.left > points[offset + i]) {
						rect.left = points[offset + i];
					}
					else if(rect.right < points[offset + i]) {
						rect.right = points[offset + i];
					}
					if(rect.top > points[offset + i + 1]) {
						rect.top = points[offset + i + 1];
					}
					else if(rect.bottom < points[offset + i + 1]) {
						rect.bottom = points[offset + i + 1];
					}
				}
			}
		}
		return rect;
	}

}
