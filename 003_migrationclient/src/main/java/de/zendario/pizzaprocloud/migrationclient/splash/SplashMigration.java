/*
 * Shows a borderless window holding a single classpath image, sized to that image and centered on
 * the screen. Construction leaves it hidden, so a caller must make it visible.
 */
package de.zendario.pizzaprocloud.migrationclient.splash;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JWindow;

public class SplashMigration extends JWindow {

	private static final long serialVersionUID = 4032932801540454054L;

	private Image splashScreen = Toolkit.getDefaultToolkit().getImage(getClass().getClassLoader().getResource("migration_complite.png"));

	private ImageIcon imageIcon;

	public SplashMigration() {
		imageIcon = new ImageIcon(splashScreen);
		this.setSize(imageIcon.getIconWidth(), imageIcon.getIconHeight());
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// For example, a 1920-wide screen and a 600-wide image give x = (1920 - 600) / 2 = 660; y
		// uses the heights the same way.
		int xPoint = (screenSize.width - getSize().width) / 2;
		int yPoint = (screenSize.height - getSize().height) / 2;

		this.setLocation(xPoint, yPoint);
		this.setVisible(false);
	}

	@Override
	public void paint(Graphics graphics) {
		super.paint(graphics);
		graphics.drawImage(splashScreen, 0, 0, this);
	}
}
