package com.BRANORA.nodes;

import android.view.MotionEvent;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A window of viewSize onto a larger container. One finger drags the container, two fingers pinch
 * zoom it. The content offset is the container's position, i.e. where its bottom-left corner sits in
 * this view, and the zoom is the container's scale. getContentSize and setContentSize mean the
 * container's size, so a 4000 x 2400 farm in a 1024 x 768 view reports 4000 x 2400.
 */
public class CCScrollView extends CCLayer {
	public enum CCScrollViewDirection {
		CCScrollViewDirectionVertical,
		CCScrollViewDirectionBoth
	}
	
	// Tags of the offset and zoom animations, which run on this view.
	private static final int kOffsetAnimationTag = 0x5C011;
	private static final int kZoomAnimationTag = 0x5C012;
	// Used by setContentOffset(pt, true) and for the way back inside after a drag past the edge.
	private static final float kAnimationDuration = 0.2f;
	
	protected CCNode container_;
	// setZoomScale keeps the zoom inside minScale_..maxScale_, so 1..1 means no zoom at all.
	protected float minScale_ = 1;
	protected float maxScale_ = 1;
	// When false the offset never leaves minContainerOffset()..maxContainerOffset(). When true a
	// drag may pull the content past its edge, and it slides back when the finger lifts.
	protected boolean bounces = true;
	
	private CGSize viewSize_ = CGSize.make(0, 0);
	private CCScrollViewDirection direction_ = CCScrollViewDirection.CCScrollViewDirectionBoth;
	private CCScrollViewDelegate delegate_;
	
	// The touch being followed: touchCount_ fingers (1 drag, 2 pinch) with ids touchId0_ and
	// touchId1_; touchPoint_ is the finger, or the midpoint of the two, in this view's space, and
	// touchDistance_ the distance between the two.
	private boolean touching_;
	private int touchCount_;
	private int touchId0_, touchId1_;
	private CGPoint touchPoint_;
	private float touchDistance_;
	
	/**
	 * Shows container (a new empty layer when null) through a window of viewSize. The container is
	 * anchored at its bottom-left, so its position is the content offset and it scales from that
	 * corner. Touches are turned on here; subclasses only choose the priority in
	 * registerWithTouchDispatcher (CCLayer's own registers at priority 0, not swallowing, so the
	 * touches this view claims still reach the handlers after it).
	 */
	public void init(CGSize viewSize, CCNode container) {
		viewSize_ = CGSize.make(viewSize.width, viewSize.height);
		
		if (container == null)
			container = CCLayer.node();
		container.setAnchorPoint(0, 0);
		container_ = container;
		addChild(container_);
		
		setIsTouchEnabled(true);
	}
	
	/**
	 * Children other than the container go into the container, so they are placed in content
	 * coordinates and scroll and zoom with it (GroundView's neighbour and flying order icons).
	 */
	@Override
	public CCNode addChild(CCNode child, int z, int tag) {
		if (container_ != null && child != container_)
			return container_.addChild(child, z, tag);
		return super.addChild(child, z, tag);
	}
	
	public void setDirection(CCScrollViewDirection direction) {
		direction_ = direction;
	}
	
	public void setDelegate(CCScrollViewDelegate delegate) {
		delegate_ = delegate;
	}
	
	/**
	 * The size of the content, i.e. of the container, not of the view.
	 */
	@Override
	public void setContentSize(CGSize size) {
		if (container_ == null)
			super.setContentSize(size);
		else
			container_.setContentSize(size);
	}
	
	@Override
	public CGSize getContentSize() {
		if (container_ == null)
			return super.getContentSize();
		return container_.getContentSize();
	}
	
	/**
	 * The container's position, as a new point.
	 */
	public CGPoint contentOffset() {
		return container_.getPosition();
	}
	
	public CGPoint getContentOffset() {
		return container_.getPosition();
	}
	
	public void setContentOffset(CGPoint offset) {
		stopAction(kOffsetAnimationTag);
		moveContainer(offset.x, offset.y);
	}
	
	public void setContentOffset(CGPoint offset, boolean animated) {
		if (animated)
			animateOffset(offset.x, offset.y, kAnimationDuration);
		else
			setContentOffset(offset);
	}
	
	public void setContentOffset(CGPoint offset, float duration) {
		animateOffset(offset.x, offset.y, duration);
	}
	
	/**
	 * The lowest offset that still keeps the content over the whole view: the view size less the
	 * zoomed content size. When the content is smaller than the view this is above 0, and it wins
	 * over maxContainerOffset, so the content's top edge stays at the view's top edge.
	 */
	public CGPoint minContainerOffset() {
		CGSize size = container_.getContentSize();
		float scale = container_.getScale();
		return CGPoint.ccp(viewSize_.width - size.width * scale, viewSize_.height - size.height * scale);
	}
	
	public CGPoint maxContainerOffset() {
		return CGPoint.ccp(0, 0);
	}
	
	public float zoomScale() {
		return container_.getScale();
	}
	
	/**
	 * Zooms about the view's centre, so the content under the centre stays there. The value is
	 * kept inside minScale_..maxScale_.
	 */
	public void setZoomScale(float value) {
		stopAction(kZoomAnimationTag);
		zoomAbout(value, CGPoint.ccp(viewSize_.width / 2, viewSize_.height / 2));
	}
	
	/**
	 * Gets to the zoom over duration seconds, through the same steps as setZoomScale(value).
	 */
	public void setZoomScale(float value, float duration) {
		stopAction(kZoomAnimationTag);
		Tween tween = new Tween(duration, true, value, 0);
		tween.setTag(kZoomAnimationTag);
		runAction(tween);
	}
	
	/**
	 * Claims a touch that goes down inside the view's rectangle. A second finger makes it a pinch.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!isInside(event, event.getActionIndex()))
			return false;
		// The finger takes over from an offset animation.
		stopAction(kOffsetAnimationTag);
		touching_ = true;
		followTouch(event, -1);
		return true;
	}
	
	/**
	 * One finger drags the content along the allowed direction. Two fingers zoom it about their
	 * midpoint, keeping the content under the midpoint there, and pan it with the midpoint.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (!touching_)
			return false;
		int count = Math.min(event.getPointerCount(), 2);
		int index0 = event.findPointerIndex(touchId0_);
		int index1 = count == 2 ? event.findPointerIndex(touchId1_) : -1;
		if (count != touchCount_ || index0 < 0 || (count == 2 && index1 < 0)) {
			// A finger came or went since the last event: start again from here.
			followTouch(event, -1);
			return true;
		}
		
		CGPoint point = locationInView(event, index0);
		if (count == 2) {
			CGPoint point1 = locationInView(event, index1);
			float distance = CGPoint.ccpDistance(point, point1);
			point = CGPoint.ccp((point.x + point1.x) / 2, (point.y + point1.y) / 2);
			if (touchDistance_ > 0 && distance > 0)
				zoomAbout(zoomScale() * distance / touchDistance_, touchPoint_);
			touchDistance_ = distance;
		}
		
		float dx = point.x - touchPoint_.x;
		float dy = point.y - touchPoint_.y;
		if (direction_ == CCScrollViewDirection.CCScrollViewDirectionVertical)
			dx = 0;
		CGPoint offset = container_.getPosition();
		moveContainer(offset.x + dx, offset.y + dy);
		touchPoint_ = point;
		return true;
	}
	
	/**
	 * A lifted finger of several leaves the others to go on; the last one ends the drag or pinch.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (!touching_)
			return false;
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() > 1) {
			followTouch(event, event.getActionIndex());
			return true;
		}
		touching_ = false;
		slideBackInside();
		return true;
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		boolean wasTouching = touching_;
		touching_ = false;
		if (wasTouching)
			slideBackInside();
		return wasTouching;
	}
	
	/**
	 * Takes the fingers of event, less the one at index skip, as the new starting point.
	 */
	private void followTouch(MotionEvent event, int skip) {
		int[] indexes = new int[2];
		int count = 0;
		for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
			if (i != skip)
				indexes[count++] = i;
		}
		touchCount_ = count;
		if (count == 0) {
			touching_ = false;
			return;
		}
		touchId0_ = event.getPointerId(indexes[0]);
		touchPoint_ = locationInView(event, indexes[0]);
		touchDistance_ = 0;
		if (count == 2) {
			// A pinch takes over from a zoom animation.
			stopAction(kZoomAnimationTag);
			touchId1_ = event.getPointerId(indexes[1]);
			CGPoint point1 = locationInView(event, indexes[1]);
			touchDistance_ = CGPoint.ccpDistance(touchPoint_, point1);
			touchPoint_ = CGPoint.ccp((touchPoint_.x + point1.x) / 2, (touchPoint_.y + point1.y) / 2);
		}
	}
	
	/**
	 * Pointer index of event in this view's space. Android's y runs down from the top, GL's up
	 * from the bottom.
	 */
	private CGPoint locationInView(MotionEvent event, int index) {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		return convertToNodeSpace(CGPoint.ccp(event.getX(index), winSize.height - event.getY(index)));
	}
	
	private boolean isInside(MotionEvent event, int index) {
		CGPoint point = locationInView(event, index);
		return point.x >= 0 && point.y >= 0 && point.x <= viewSize_.width && point.y <= viewSize_.height;
	}
	
	/**
	 * Puts the container at (x, y), inside the limits unless bounces is on, and tells the delegate.
	 */
	private void moveContainer(float x, float y) {
		if (!bounces) {
			CGPoint inside = insideOffset(x, y);
			x = inside.x;
			y = inside.y;
		}
		CGPoint old = container_.getPosition();
		if (old.x == x && old.y == y)
			return;
		container_.setPosition(x, y);
		if (delegate_ != null)
			delegate_.scrollViewDidScroll(this);
	}
	
	/**
	 * The nearest offset to (x, y) inside minContainerOffset..maxContainerOffset. Where the content
	 * is smaller than the view, the minimum wins.
	 */
	private CGPoint insideOffset(float x, float y) {
		CGPoint min = minContainerOffset();
		CGPoint max = maxContainerOffset();
		return CGPoint.ccp(Math.max(min.x, Math.min(max.x, x)), Math.max(min.y, Math.min(max.y, y)));
	}
	
	/**
	 * Sets the zoom, kept inside minScale_..maxScale_, so that the content point under center (in
	 * this view's space) stays under it.
	 */
	private void zoomAbout(float value, CGPoint center) {
		float scale = Math.max(minScale_, Math.min(maxScale_, value));
		float oldScale = container_.getScale();
		if (scale == oldScale)
			return;
		CGPoint offset = container_.getPosition();
		float contentX = (center.x - offset.x) / oldScale;
		float contentY = (center.y - offset.y) / oldScale;
		container_.setScale(scale);
		if (delegate_ != null)
			delegate_.scrollViewDidZoom(this);
		moveContainer(center.x - contentX * scale, center.y - contentY * scale);
	}
	
	private void animateOffset(float x, float y, float duration) {
		stopAction(kOffsetAnimationTag);
		Tween tween = new Tween(duration, false, x, y);
		tween.setTag(kOffsetAnimationTag);
		runAction(tween);
	}
	
	/**
	 * After a drag past the edge, the content slides back inside, along the scroll direction only:
	 * a vertical list narrower than the view keeps its x.
	 */
	private void slideBackInside() {
		CGPoint offset = container_.getPosition();
		CGPoint inside = insideOffset(offset.x, offset.y);
		if (direction_ == CCScrollViewDirection.CCScrollViewDirectionVertical)
			inside.x = offset.x;
		if (inside.x != offset.x || inside.y != offset.y)
			animateOffset(inside.x, inside.y, kAnimationDuration);
	}
	
	/**
	 * Moves the offset (to x, y) or the zoom (to x) from where it is when the animation starts.
	 * It runs on the view, so it only moves while the view is on the screen.
	 */
	private class Tween extends CCIntervalAction {
		private final boolean zoom_;
		private final float toX_, toY_;
		private float fromX_, fromY_;
		
		Tween(float duration, boolean zoom, float x, float y) {
			super(duration);
			zoom_ = zoom;
			toX_ = x;
			toY_ = y;
		}
		
		@Override
		public void startWithTarget(CCNode target) {
			super.startWithTarget(target);
			if (zoom_) {
				fromX_ = zoomScale();
			} else {
				CGPoint offset = container_.getPosition();
				fromX_ = offset.x;
				fromY_ = offset.y;
			}
		}
		
		@Override
		public void update(float t) {
			if (zoom_)
				zoomAbout(fromX_ + (toX_ - fromX_) * t, CGPoint.ccp(viewSize_.width / 2, viewSize_.height / 2));
			else
				moveContainer(fromX_ + (toX_ - fromX_) * t, fromY_ + (toY_ - fromY_) * t);
		}
		
		@Override
		public Tween copy() {
			return new Tween(duration, zoom_, toX_, toY_);
		}
	}
}
