package com.intellij.ide.account.session;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.account.BuildInfoSource;
import com.intellij.ide.account.ChangeListener;
import com.intellij.ide.session.DescriptorType;
import com.intellij.ide.account.EntryResolver;
import com.intellij.ide.account.FileSnapshot;
import com.intellij.ide.session.Project2;
import com.intellij.ide.session.impl.PathSource;
import com.intellij.ide.account.data.RemotePlugin;
import com.intellij.ide.V.V.DialogPresenter;
import com.intellij.ide.V.V.DisposableTarget;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteSessionManager extends
										   AccountSettings
{
	public RemoteSessionManager()
	{
		long seed = 43344734181775L;
		long connectionKey = seed ^ 0x6a4a85ee2d1aL;
		entries = new ConcurrentHashMap<>();
		
		String currentProduct = ProductInfo.currentProduct();
		StateHolder.SESSION = new SessionHandler();
		String productName = ApplicationNamesInfo
			.getInstance()
			.getLowercaseProductName();
		
		Project2 realViews =
			Project2
				.buildFor(productName, seed ^ 0x52af5cd40a23L);
		if(currentProduct != null)
			return;
		if(realViews == null)
			/*
			 * Nothing was built for this product name,
			 * so the shared instance is used instead
			 */
			realViews = StateHolder.INSTANCE;
		
		pageStore = new DefaultConnection(
			(int)(connectionKey >>> 32),
			realViews,
			(char)(connectionKey << 32 >>> 48),
			(short)(connectionKey << 48 >>> 48)
		);
		sessionState = new FileSnapshot(
			seed ^ 0x61460dec40feL,
			realViews
		);
		pathMapper = new DialogPresenter(
			seed ^ 0xc83ef92fc1dL,
			new PathSource(
				seed ^ 0xeaa00395d7dL,
				realViews.getDefaultHostUrl(seed ^ 0x38118e4c7069L)
			)
		);
		overrideEnabled = true;
	}
	
	public static synchronized RemoteSessionManager getInstance(long seed)
	{
		long seed0 = seed ^ 0x3fbac1b9bd48L;
		long seed1 = seed ^ 0x39d57c24cb51L;
		long seed2 = seed ^ 0x49c43f48baa3L;
		
		String currentProduct = ProductInfo.currentProduct();
		AccountSettings defaultManager =
			AccountSettings.hasDefault(seed0) ?
			AccountSettings.getDefault(seed1) :
			AccountSettings
				.setDefault(
					(int)(seed2 >>> 32),
					(char)(seed2 << 32 >>> 48),
					new RemoteSessionManager(),
					(short)(seed2 << 48 >>> 48)
				);
		if(currentProduct == null && !(defaultManager instanceof RemoteSessionManager))
			return null;
		else
			return (RemoteSessionManager)defaultManager;
	}
	
	public ProductInfo computeEntry(String productName, Function constructor, long seed)
	{
		return entries.computeIfAbsent(productName, constructor);
	}
	
	public ProductInfo findEntry(String productName, long seed)
	{
		return entries.get(productName);
	}
	
	public ProductInfo lookupEntry(String productName, long seed)
	{
		long seed0 = seed ^ 0x5643841ecd91L;
		String currentProduct = ProductInfo.currentProduct();
		ProductInfo state = entries.get(productName);
		if(currentProduct != null || state == null)
			return state;
		state.resetFetchState(seed0);
		return state;
	}
	@Override
	public @NotNull Iterable listEntries(long seed)
	{
		return
			Collections.emptyList();
	}
	@Override
	public boolean isEnabled(long seed)
	{
		String currentProduct = ProductInfo.currentProduct();
		boolean enabled = entries.isEmpty();
		if(currentProduct == null)
			enabled = !enabled;
		return enabled;
	}
	
	@Override
	public void onChanged(@Nullable String productName, @Nullable String entryName1, long seed, ChangeListener listener)
	{
	}
	
	
	@Override
	public void setPolicy(@NotNull DescriptorType descriptorType, long seed)
	{
	}
	@Override
	public EntryResolver createSession(long seed)
	{
		return
			createHandler(pathMapper);
	}
	private EntryResolver createHandler(DialogPresenter dialogPresenter)
	{
		return
			new RemoteSessionProxy(this, dialogPresenter);
	}
	
	@Override
	public @NotNull FileSnapshot getRootState(long seed)
	{
		long seed0 = seed ^ 0L;
		
		Iterator<ProductInfo> states = entries.values().iterator();
		/*
		 * Without any known entry the own snapshot is used,
		 * otherwise the first entry provides it
		 */
		if(!states.hasNext())
			return sessionState;
		return states.next().getRootState(seed0);
	}
	
	@Override
	public String describe(long seed)
	{
		long prefixKey = seed ^ 0x634adaf7d196L;
		return
			getStore(seed ^ 0x4655cedff151L)
				.findHostPortPrefix(
					(int)(prefixKey >>> 32),
					(char)(prefixKey << 32 >>> 48),
					(short)(prefixKey << 48 >>> 48)
				)
				.mask(
					seed ^ 0xa005a25ba0dL
				) +
			decode(789696750 + (char) -32288, -789696750 + -(char) -30056, (int) seed);
	}
	
	@Override
	public @NotNull BuildInfoSource getStore(long seed)
	{
		long seed1 = seed ^ 0L;
		
		Iterator<ProductInfo> states = entries.values().iterator();
		if(!states.hasNext())
			return pageStore;
		return states.next().getStore(seed1);
	}
	
	@Override
	public @NotNull Deferred fetchAsync(int keyHigh, char keyMid, short keyLow) {
		long seed = (long)keyHigh << 32 |
			(long)keyMid << 48 >>> 32 |
			(long)keyLow << 48 >>> 48;
		long seed0 = seed ^ 0x5f761b9f23daL;
		
		return
			supervise(
				seed0,
				GlobalScope.INSTANCE,
				(Supplier<List>) () -> {
					long seed2 = 119349789382888L ^ 0x3358cb0f0055L;
					long seed3 = 119349789382888L ^ 0x7213823a7fc5L;
					String currentProduct0 = ProductInfo.currentProduct();
					List<Object> result = new SmartList<>();
					for (ProductInfo state : entries.values()) {
						Deferred fetch =
							state
								.fetchAsync(
									(int)(seed2 >>> 32),
									(char)(seed2 << 32 >>> 48),
									(short)(seed2 << 48 >>> 48)
								);
						/*
						 * Wait for the fetch so that its result can be collected
						 */
						awaitCompletion(
							(int)(seed3 >>> 32),
							(char)(seed3 << 32 >>> 48),
							(short)(seed3 << 48 >>> 48),
							fetch
						);
						if(currentProduct0 != null)
							return result;
						result
							.add(
								fetch.getCompleted()
							);
					}
					return
						result;
				}
			);
	}
	
	public static void scheduleUpdate(int keyHigh, @NotNull Future future, char keyMid, @NotNull DisposableTarget target, short keyLow) {
		/*
		 * The update runs on the AWT event dispatch thread.
		 */
		SwingUtilities.invokeLater(
			new UpdateTask(future, target)
		);
	}
	/*
	 * Returns the given entries followed by an entry for every enabled plugin
	 * that has a product code and is not among the given entries yet
	 */
	@NotNull
	static Iterator filterPlugins(@NotNull Collection remoteEntries, long seed) {
		List knownPlugins =
			PluginManagerCore.INSTANCE
				.getEnabledPluginRawList()
				.join();
		Set remotePlugins =
			(Set) remoteEntries.stream()
				.map(
					(Function<RemotePlugin, PluginId>) entry ->
						entry.getPluginId(70208952653085L ^ 0x4a2218614dacL)
				)
				.collect(Collectors.toSet());
		List remotePluginDescriptors =
			new ArrayList<>(remoteEntries);
		Iterator installedPlugins = knownPlugins.iterator();
		while(installedPlugins.hasNext()) {
			IdeaPluginDescriptor descriptor =
				(IdeaPluginDescriptor) installedPlugins.next();
			if(!remotePlugins.contains(descriptor.getPluginId()) &&
				descriptor.getProductCode() != null)
				remotePluginDescriptors.add(RemotePlugin.fromDescriptor(descriptor));
		}
		return remotePluginDescriptors.iterator();
	}
	
	/*
	 * Decodes the string at the slot given by the first and third argument
	 * and caches the result
	 */
	private static String decode(int slotKey, int charKey, int seed)
	{
		int slot = (slotKey ^ seed ^ 0x4125) & 0xffff;
		if (slot >= encodedStrings.length || encodedStrings[slot] == null) return "";
		if (decodedStrings[slot] == null) {
			char[] chars = encodedStrings[slot].toCharArray();
			int offset;
			switch (chars[0] & 0xff) {
				case 0: offset = 181; break;
				case 1: offset = 148; break;
				case 2: offset = 100; break;
				case 3: offset = 93; break;
				case 4: offset = 7; break;
				case 5: offset = 180; break;
				case 6: offset = 116; break;
				case 7: offset = 24; break;
				case 8: offset = 236; break;
				case 9: offset = 65; break;
				case 10: offset = 66; break;
				case 11: offset = 78; break;
				case 12: offset = 233; break;
				case 13: offset = 75; break;
				case 14: offset = 105; break;
				case 15: offset = 13; break;
				case 16: offset = 38; break;
				case 17: offset = 159; break;
				case 18: offset = 79; break;
				case 19: offset = 51; break;
				case 20: offset = 244; break;
				case 21: offset = 253; break;
				case 22: offset = 141; break;
				case 23: offset = 47; break;
				case 24: offset = 254; break;
				case 25: offset = 41; break;
				case 26: offset = 16; break;
				case 27: offset = 137; break;
				case 28: offset = 224; break;
				case 29: offset = 33; break;
				case 30: offset = 231; break;
				case 31: offset = 76; break;
				case 32: offset = 28; break;
				case 33: offset = 70; break;
				case 34: offset = 174; break;
				case 35: offset = 215; break;
				case 36: offset = 15; break;
				case 37: offset = 67; break;
				case 38: offset = 117; break;
				case 39: offset = 135; break;
				case 40: offset = 96; break;
				case 41: offset = 77; break;
				case 42: offset = 179; break;
				case 43: offset = 122; break;
				case 44: offset = 22; break;
				case 45: offset = 11; break;
				case 46: offset = 239; break;
				case 47: offset = 185; break;
				case 48: offset = 222; break;
				case 49: offset = 187; break;
				case 50: offset = 43; break;
				case 51: offset = 32; break;
				case 52: offset = 63; break;
				case 53: offset = 143; break;
				case 54: offset = 17; break;
				case 55: offset = 42; break;
				case 56: offset = 108; break;
				case 57: offset = 146; break;
				case 58: offset = 153; break;
				case 59: offset = 118; break;
				case 60: offset = 59; break;
				case 61: offset = 55; break;
				case 62: offset = 169; break;
				case 63: offset = 192; break;
				case 64: offset = 213; break;
				case 65: offset = 166; break;
				case 66: offset = 83; break;
				case 67: offset = 184; break;
				case 68: offset = 217; break;
				case 69: offset = 104; break;
				case 70: offset = 246; break;
				case 71: offset = 210; break;
				case 72: offset = 123; break;
				case 73: offset = 12; break;
				case 74: offset = 68; break;
				case 75: offset = 9; break;
				case 76: offset = 228; break;
				case 77: offset = 144; break;
				case 78: offset = 92; break;
				case 79: offset = 163; break;
				case 80: offset = 103; break;
				case 81: offset = 225; break;
				case 82: offset = 121; break;
				case 83: offset = 54; break;
				case 84: offset = 53; break;
				case 85: offset = 220; break;
				case 86: offset = 84; break;
				case 87: offset = 161; break;
				case 88: offset = 29; break;
				case 89: offset = 230; break;
				case 90: offset = 6; break;
				case 91: offset = 23; break;
				case 92: offset = 176; break;
				case 93: offset = 101; break;
				case 94: offset = 50; break;
				case 95: offset = 69; break;
				case 96: offset = 14; break;
				case 97: offset = 20; break;
				case 98: offset = 134; break;
				case 99: offset = 227; break;
				case 100: offset = 0; break;
				case 101: offset = 27; break;
				case 102: offset = 95; break;
				case 103: offset = 151; break;
				case 104: offset = 8; break;
				case 105: offset = 156; break;
				case 106: offset = 125; break;
				case 107: offset = 110; break;
				case 108: offset = 232; break;
				case 109: offset = 164; break;
				case 110: offset = 89; break;
				case 111: offset = 80; break;
				case 112: offset = 234; break;
				case 113: offset = 173; break;
				case 114: offset = 250; break;
				case 115: offset = 126; break;
				case 116: offset = 5; break;
				case 117: offset = 52; break;
				case 118: offset = 241; break;
				case 119: offset = 136; break;
				case 120: offset = 196; break;
				case 121: offset = 34; break;
				case 122: offset = 49; break;
				case 123: offset = 188; break;
				case 124: offset = 191; break;
				case 125: offset = 115; break;
				case 126: offset = 107; break;
				case 127: offset = 128; break;
				case 128: offset = 242; break;
				case 129: offset = 39; break;
				case 130: offset = 127; break;
				case 131: offset = 87; break;
				case 132: offset = 152; break;
				case 133: offset = 195; break;
				case 134: offset = 1; break;
				case 135: offset = 44; break;
				case 136: offset = 132; break;
				case 137: offset = 98; break;
				case 138: offset = 171; break;
				case 139: offset = 35; break;
				case 140: offset = 82; break;
				case 141: offset = 114; break;
				case 142: offset = 61; break;
				case 143: offset = 140; break;
				case 144: offset = 238; break;
				case 145: offset = 102; break;
				case 146: offset = 97; break;
				case 147: offset = 88; break;
				case 148: offset = 162; break;
				case 149: offset = 26; break;
				case 150: offset = 193; break;
				case 151: offset = 154; break;
				case 152: offset = 40; break;
				case 153: offset = 194; break;
				case 154: offset = 94; break;
				case 155: offset = 214; break;
				case 156: offset = 226; break;
				case 157: offset = 212; break;
				case 158: offset = 255; break;
				case 159: offset = 172; break;
				case 160: offset = 157; break;
				case 161: offset = 19; break;
				case 162: offset = 199; break;
				case 163: offset = 209; break;
				case 164: offset = 56; break;
				case 165: offset = 248; break;
				case 166: offset = 240; break;
				case 167: offset = 183; break;
				case 168: offset = 155; break;
				case 169: offset = 165; break;
				case 170: offset = 145; break;
				case 171: offset = 21; break;
				case 172: offset = 147; break;
				case 173: offset = 223; break;
				case 174: offset = 175; break;
				case 175: offset = 133; break;
				case 176: offset = 203; break;
				case 177: offset = 216; break;
				case 178: offset = 198; break;
				case 179: offset = 99; break;
				case 180: offset = 208; break;
				case 181: offset = 211; break;
				case 182: offset = 72; break;
				case 183: offset = 18; break;
				case 184: offset = 36; break;
				case 185: offset = 3; break;
				case 186: offset = 221; break;
				case 187: offset = 235; break;
				case 188: offset = 252; break;
				case 189: offset = 119; break;
				case 190: offset = 142; break;
				case 191: offset = 251; break;
				case 192: offset = 46; break;
				case 193: offset = 120; break;
				case 194: offset = 48; break;
				case 195: offset = 85; break;
				case 196: offset = 58; break;
				case 197: offset = 2; break;
				case 198: offset = 150; break;
				case 199: offset = 204; break;
				case 200: offset = 25; break;
				case 201: offset = 74; break;
				case 202: offset = 37; break;
				case 203: offset = 4; break;
				case 204: offset = 90; break;
				case 205: offset = 73; break;
				case 206: offset = 131; break;
				case 207: offset = 249; break;
				case 208: offset = 138; break;
				case 209: offset = 112; break;
				case 210: offset = 139; break;
				case 211: offset = 168; break;
				case 212: offset = 91; break;
				case 213: offset = 45; break;
				case 214: offset = 189; break;
				case 215: offset = 190; break;
				case 216: offset = 202; break;
				case 217: offset = 111; break;
				case 218: offset = 201; break;
				case 219: offset = 186; break;
				case 220: offset = 60; break;
				case 221: offset = 205; break;
				case 222: offset = 170; break;
				case 223: offset = 81; break;
				case 224: offset = 109; break;
				case 225: offset = 167; break;
				case 226: offset = 229; break;
				case 227: offset = 149; break;
				case 228: offset = 206; break;
				case 229: offset = 71; break;
				case 230: offset = 57; break;
				case 231: offset = 130; break;
				case 232: offset = 182; break;
				case 233: offset = 237; break;
				case 234: offset = 129; break;
				case 235: offset = 207; break;
				case 236: offset = 245; break;
				case 237: offset = 106; break;
				case 238: offset = 30; break;
				case 239: offset = 178; break;
				case 240: offset = 64; break;
				case 241: offset = 197; break;
				case 242: offset = 247; break;
				case 243: offset = 31; break;
				case 244: offset = 62; break;
				case 245: offset = 160; break;
				case 246: offset = 10; break;
				case 247: offset = 200; break;
				case 248: offset = 124; break;
				case 249: offset = 218; break;
				case 250: offset = 243; break;
				case 251: offset = 158; break;
				case 252: offset = 177; break;
				case 253: offset = 219; break;
				case 254: offset = 113; break;
				default: offset = 86; break;
			}
			int mixed = charKey ^ seed;
			int evenKey = (mixed & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int index = 0; index < chars.length; index++) {
				if (index % 2 == 0) {
					chars[index] = (char) (chars[index] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
				} else {
					chars[index] = (char) (chars[index] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
				}
			}
			decodedStrings[slot] = new String(chars).intern();
		}
		return decodedStrings[slot];
	}
	
	static
	{
		/*
		 * Two blobs of length-prefixed chunks are unmasked chunk by chunk
		 * into the table read by decode
		 */
		long seed = 17972444215919L;
		String[] strings = new String[16];
		int count = 0;
		String blob = "";
		int blobLength = blob.length();
		char chunkLength = '\u0005';
		int position = -1;
		int xorBase = 123;
		boolean lastBlob = false;
		while (blobLength > 0) {
			position++;
			char[] chars = blob.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0: mask = 85; break;
					case 1: mask = 94; break;
					case 2: mask = 64; break;
					case 3: mask = 12; break;
					case 4: mask = 23; break;
					case 5: mask = 99; break;
					default: mask = 7; break;
				}
				chars[index] = (char) (chars[index] ^ (xorBase ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			if ((position += chunkLength) < blobLength) {
				chunkLength = blob.charAt(position);
				continue;
			}
			if (lastBlob)
				break;
			blob = "";
			blobLength = blob.length();
			chunkLength = '\u001c';
			position = -1;
			xorBase = 10;
			lastBlob = true;
		}
		encodedStrings = strings;
		decodedStrings =
			new String[16];
		CACHE_KEY
			= Key
					.create(decode(-1993836840 + -(char) -1139, -1993967910 - -(char) -2121, (int) seed));
	}
	
	public static final Key<String> CACHE_KEY;
	
	private FileSnapshot sessionState;
	
	private BuildInfoSource pageStore;
	
	private DialogPresenter pathMapper;
	
	private final ConcurrentMap<String, ProductInfo>
		entries;
	
	private static final String[] encodedStrings;
	
	private static final String[] decodedStrings;
}
