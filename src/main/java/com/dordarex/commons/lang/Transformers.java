/*
 * Shared commons-collections transformers, each of which calls a fixed no-argument getter by
 * reflection on whatever object it is given. Each accessor returns the same stored instance every
 * time.
 */
package com.dordarex.commons.lang;

import org.apache.commons.collections.Transformer;
import org.apache.commons.collections.TransformerUtils;

public final class Transformers {

	/**
	 * The method is looked up on every input's own class, so any type that has such a getter
	 * works.
	 */
	private static final Transformer getDescriptionTransformer = TransformerUtils.invokerTransformer("getDescription");

	private static final Transformer getIdTransformer = TransformerUtils.invokerTransformer("getId");

	private static final Transformer getKeyTransformer = TransformerUtils.invokerTransformer("getKey");

	private static final Transformer getNameTransformer = TransformerUtils.invokerTransformer("getName");

	private static final Transformer getValueTransformer = TransformerUtils.invokerTransformer("getValue");

	public static Transformer getDescription() {
		return getDescriptionTransformer;
	}

	public static Transformer getId() {
		return getIdTransformer;
	}

	public static Transformer getKey() {
		return getKeyTransformer;
	}

	public static Transformer getName() {
		return getNameTransformer;
	}

	public static Transformer getValue() {
		return getValueTransformer;
	}

	private Transformers() {
		super();
	}
}
