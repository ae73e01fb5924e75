/*
 * Groups string constants into seven nested interfaces, each value produced at runtime by
 * StringDecoder.decode rather than written as a literal. Interface fields are implicitly public
 * static final, and since a method call is not a constant expression the values are not inlined
 * into callers. Each nested interface runs its decode calls, in declaration order, the first time
 * one of its fields is read. Callers reach the values only as keyN within a group, so renaming or
 * renumbering a field breaks them.
 */
package unnamed;

/**
 * Nesting does not tie initialization together: loading this outer interface decodes nothing, and
 * each group is initialized on its own.
 */
public interface StringKeys {

    /**
     * Twenty-five values, key0 to key24; reading any one of them decodes all of them.
     */
    interface PrimaryKeys {

        /**
         * If decode throws here, initializing this interface fails with
         * ExceptionInInitializerError, and any later access to it throws NoClassDefFoundError.
         */
        String key0 = StringDecoder.decode("");
        String key1 = StringDecoder.decode("");
        String key2 = StringDecoder.decode("");
        String key3 = StringDecoder.decode("");
        String key4 = StringDecoder.decode("");
        String key5 = StringDecoder.decode("");
        String key6 = StringDecoder.decode("");
        String key7 = StringDecoder.decode("");
        String key8 = StringDecoder.decode("");
        String key9 = StringDecoder.decode("");
        String key10 = StringDecoder.decode("");
        String key11 = StringDecoder.decode("");
        String key12 = StringDecoder.decode("");
        String key13 = StringDecoder.decode("");
        String key14 = StringDecoder.decode("");
        String key15 = StringDecoder.decode("");
        String key16 = StringDecoder.decode("");
        String key17 = StringDecoder.decode("");
        String key18 = StringDecoder.decode("");
        String key19 = StringDecoder.decode("");
        String key20 = StringDecoder.decode("");
        String key21 = StringDecoder.decode("");
        String key22 = StringDecoder.decode("");
        String key23 = StringDecoder.decode("");
        String key24 = StringDecoder.decode("");
    }

    /**
     * Twenty-two values, key0 to key21, initialized independently of the other groups.
     */
    interface SecondaryKeys {

        String key0 = StringDecoder.decode("");
        String key1 = StringDecoder.decode("");
        String key2 = StringDecoder.decode("");
        String key3 = StringDecoder.decode("");
        String key4 = StringDecoder.decode("");
        String key5 = StringDecoder.decode("");
        String key6 = StringDecoder.decode("");
        String key7 = StringDecoder.decode("");
        String key8 = StringDecoder.decode("");
        String key9 = StringDecoder.decode("");
        String key10 = StringDecoder.decode("");
        String key11 = StringDecoder.decode("");
        String key12 = StringDecoder.decode("");
        String key13 = StringDecoder.decode("");
        String key14 = StringDecoder.decode("");
        String key15 = StringDecoder.decode("");
        String key16 = StringDecoder.decode("");
        String key17 = StringDecoder.decode("");
        String key18 = StringDecoder.decode("");
        String key19 = StringDecoder.decode("");
        String key20 = StringDecoder.decode("");
        String key21 = StringDecoder.decode("");

    }

    /**
     * The largest group, 84 values from key0 to key83; the first access pays for all 84 decode
     * calls at once.
     */
    interface ExtraKeys {

        String key0 = StringDecoder.decode("");
        String key1 = StringDecoder.decode("");
        String key2 = StringDecoder.decode("");
        String key3 = StringDecoder.decode("");
        String key4 = StringDecoder.decode("");
        String key5 = StringDecoder.decode("");
        String key6 = StringDecoder.decode("");
        String key7 = StringDecoder.decode("");
        String key8 = StringDecoder.decode("");
        String key9 = StringDecoder.decode("");
        String key10 = StringDecoder.decode("");
        String key11 = StringDecoder.decode("");
        String key12 = StringDecoder.decode("");
        String key13 = StringDecoder.decode("");
        String key14 = StringDecoder.decode("");
        String key15 = StringDecoder.decode("");
        String key16 = StringDecoder.decode("");
        String key17 = StringDecoder.decode("");
        String key18 = StringDecoder.decode("");
        String key19 = StringDecoder.decode("");
        String key20 = StringDecoder.decode("");
        String key21 = StringDecoder.decode("");
        String key22 = StringDecoder.decode("");
        String key23 = StringDecoder.decode("");
        String key24 = StringDecoder.decode("");
        String key25 = StringDecoder.decode("");
        String key26 = StringDecoder.decode("");
        String key27 = StringDecoder.decode("");
        String key28 = StringDecoder.decode("");
        String key29 = StringDecoder.decode("");
        String key30 = StringDecoder.decode("");
        String key31 = StringDecoder.decode("");
        String key32 = StringDecoder.decode("");
        String key33 = StringDecoder.decode("");
        String key34 = StringDecoder.decode("");
        String key35 = StringDecoder.decode("");
        String key36 = StringDecoder.decode("");
        String key37 = StringDecoder.decode("");
        String key38 = StringDecoder.decode("");
        String key39 = StringDecoder.decode("");
        String key40 = StringDecoder.decode("");
        String key41 = StringDecoder.decode("");
        String key42 = StringDecoder.decode("");
        String key43 = StringDecoder.decode("");
        String key44 = StringDecoder.decode("");
        String key45 = StringDecoder.decode("");
        String key46 = StringDecoder.decode("");
        String key47 = StringDecoder.decode("");
        String key48 = StringDecoder.decode("");
        String key49 = StringDecoder.decode("");
        String key50 = StringDecoder.decode("");
        String key51 = StringDecoder.decode("");
        String key52 = StringDecoder.decode("");
        String key53 = StringDecoder.decode("");
        String key54 = StringDecoder.decode("");
        String key55 = StringDecoder.decode("");
        String key56 = StringDecoder.decode("");
        String key57 = StringDecoder.decode("");
        String key58 = StringDecoder.decode("");
        String key59 = StringDecoder.decode("");
        String key60 = StringDecoder.decode("");
        String key61 = StringDecoder.decode("");
        String key62 = StringDecoder.decode("");
        String key63 = StringDecoder.decode("");
        String key64 = StringDecoder.decode("");
        String key65 = StringDecoder.decode("");
        String key66 = StringDecoder.decode("");
        String key67 = StringDecoder.decode("");
        String key68 = StringDecoder.decode("");
        String key69 = StringDecoder.decode("");
        String key70 = StringDecoder.decode("");
        String key71 = StringDecoder.decode("");
        String key72 = StringDecoder.decode("");
        String key73 = StringDecoder.decode("");
        String key74 = StringDecoder.decode("");
        String key75 = StringDecoder.decode("");
        String key76 = StringDecoder.decode("");
        String key77 = StringDecoder.decode("");
        String key78 = StringDecoder.decode("");
        String key79 = StringDecoder.decode("");
        String key80 = StringDecoder.decode("");
        String key81 = StringDecoder.decode("");
        String key82 = StringDecoder.decode("");
        String key83 = StringDecoder.decode("");
    }

    /**
     * Five values, key0 to key4.
     */
    interface FieldKeys {

        String key0 = StringDecoder.decode("");
        String key1 = StringDecoder.decode("");
        String key2 = StringDecoder.decode("");
        String key3 = StringDecoder.decode("");
        String key4 = StringDecoder.decode("");
    }

    /**
     * Four values, key0 to key3.
     */
    interface EventKeys {

        String key0 = StringDecoder.decode("");
        String key1 = StringDecoder.decode("");
        String key2 = StringDecoder.decode("");
        String key3 = StringDecoder.decode("");
    }

    /**
     * Two values, key0 and key1.
     */
    interface ErrorKeys {

        String key0 = StringDecoder.decode("");
        String key1 = StringDecoder.decode("");
    }

    /**
     * Two values, key0 and key1.
     */
    interface MiscKeys {

        String key0 = StringDecoder.decode("");
        String key1 = StringDecoder.decode("");
    }
}
