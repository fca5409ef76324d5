package cn.garmevio.home.home4.introAnimation;

/**
 * One circle of the intro: its centre, radius and alpha (0-255), which the animators move.
 */
class CirclePoint {
	int x;
	int y;
	int radius;
	int alpha = 255;

	CirclePoint(int x, int y, int radius) {
		this.x = x;
		this.y = y;
		this.radius = radius;
	}
}
