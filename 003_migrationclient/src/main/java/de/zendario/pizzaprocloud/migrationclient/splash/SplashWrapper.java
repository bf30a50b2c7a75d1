/*
 * Spring service that builds the splash window once, when the bean is created, and exposes it
 * through a getter.
 */
package de.zendario.pizzaprocloud.migrationclient.splash;

import lombok.Getter;

import org.springframework.stereotype.Service;

@Service
public class SplashWrapper {
	
	private @Getter SplashMigration splashMigration;
	
	public SplashWrapper() {
		splashMigration = new SplashMigration();
	}

	public void hide() {
		if (splashMigration != null) {
			splashMigration.setVisible(false);
		}
	}

}
