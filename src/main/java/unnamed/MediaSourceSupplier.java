/*
 * Guava Supplier that yields a media source factory by calling
 * DefaultMediaSourceFactory.newInstance with a stored class and data source factory. Every kind
 * value takes the same call, so each get() makes a fresh call with the same two arguments.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.google.common.base.Supplier;

public final class MediaSourceSupplier implements Supplier {

	 /**
	  * Class handed to newInstance to choose which factory type is produced.
	  */
	 public final Class factoryClass;

	 public final DataSource.Factory dataSourceFactory;

	 public final int kind;

		public MediaSourceSupplier(Class targetClass, DataSource.Factory factory, int i) {
		this.kind = i;
		this.factoryClass = targetClass;
		this.dataSourceFactory = factory;
	 }

	 /**
	  * The kind only picks between identical branches, so any int gives the same result.
	  */
	 @Override
	 public final Object get() {
		  int i = this.kind;
		  switch (i) {
				case 0:
					 return DefaultMediaSourceFactory.newInstance(factoryClass, dataSourceFactory);
				case 1:
					 return DefaultMediaSourceFactory.newInstance(factoryClass, dataSourceFactory);
				default:
					 return DefaultMediaSourceFactory.newInstance(factoryClass, dataSourceFactory);
		  }
	 }
}
