/*
 * Guice module that binds the generator's image-info factory and lightbox tag generator interfaces
 * to their implementations.
 */
package ch.peldenia.imp.generator;

import ch.peldenia.api.generator.image.IImageInfoFactory;
import ch.peldenia.api.generator.lightbox.ILightBoxTagGenerator;
import ch.peldenia.imp.generator.image.ImageInfoFactory;
import ch.peldenia.imp.generator.lightbox.LightboxGenerator;

import com.google.inject.Binder;

public class Module implements com.google.inject.Module {

	@Override
	public void configure(Binder binder) {
		// One shared factory, created as soon as the injector starts.
		binder.bind(IImageInfoFactory.class).to(ImageInfoFactory.class).asEagerSingleton();
		// No scope is given, so each injection gets a new LightboxGenerator.
		binder.bind(ILightBoxTagGenerator.class).to(LightboxGenerator.class);
	}


}
