package mobi.ixderia.littlegamecenter.me;

import android.app.Activity;

import com.mob.tools.utils.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.CopyIdDialog;
import mobi.ixderia.littlegamecenter.dialog.ShareCipherTextDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.logic.callback.placeholder.Unused;
